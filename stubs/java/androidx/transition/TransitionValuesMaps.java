// Stand-in for androidx.transition's TransitionValuesMaps, the captured-values maps: by view, id, item id and transition name.
package androidx.transition;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class TransitionValuesMaps {
    public final ArrayMap mViewValues = new ArrayMap();
    public final SparseArray mIdValues = new SparseArray();
    public final LongSparseArray mItemIdValues = new LongSparseArray();
    public final ArrayMap mNameValues = new ArrayMap();

    public void clear() {
        mViewValues.clear();
        mIdValues.clear();
        mItemIdValues.clear();
        mNameValues.clear();
    }
}
