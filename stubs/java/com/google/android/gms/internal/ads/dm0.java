// Stand-in for the ads SDK's future helpers: j0 wraps a value in a completed future.
package com.google.android.gms.internal.ads;

public final class dm0 {
    public static jt0 j0(Object value) {
        jt0 future = new jt0();
        future.complete(value);
        return future;
    }
}
