// Stand-in for the font code's typeface cache: androidx.collection's LruCache keyed by request.
package collection;

public final class LruCache extends androidx.collection.LruCache<String, Object> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
