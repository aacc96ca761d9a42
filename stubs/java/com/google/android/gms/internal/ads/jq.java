// Stand-in for androidx.transition's captured-values maps (merged under this name): by view (s), id (t), item id (u) and transition name (v_3).
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class jq {
    public final ArrayMap s = new ArrayMap();
    public final SparseArray t = new SparseArray();
    public final LongSparseArray u = new LongSparseArray();
    public final ArrayMap v_3 = new ArrayMap();

    public void clear() {
        s.clear();
        t.clear();
        u.clear();
        v_3.clear();
    }
}
