// Stand-in for Glide's disk cache strategies; the app asks only for the default one.
package diskcache;

public enum CacheStrategy {
    DEFAULT
}
