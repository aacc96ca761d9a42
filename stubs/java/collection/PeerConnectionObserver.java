// Stand-in for the font code's map of pending requests (key to waiting callbacks): androidx.collection's SimpleArrayMap.
package collection;

import androidx.collection.SimpleArrayMap;

public final class PeerConnectionObserver extends SimpleArrayMap<String, Object> {
    public PeerConnectionObserver(int capacity) {
        super(capacity);
    }
}
