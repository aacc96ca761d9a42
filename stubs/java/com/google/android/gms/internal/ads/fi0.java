// Stand-in for the ads SDK's queue of pending entries.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

public final class fi0 {
    public final ArrayDeque<Object> a = new ArrayDeque<>();
}
