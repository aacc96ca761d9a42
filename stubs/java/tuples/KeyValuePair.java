// Stand-in for Kotlin's Pair as used by bundleOf: a key and its value.
package tuples;

public class KeyValuePair {
    public final String first;
    public final Object second;

    public KeyValuePair(String first, Object second) {
        this.first = first;
        this.second = second;
    }
}
