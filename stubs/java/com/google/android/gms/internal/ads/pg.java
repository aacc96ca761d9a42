// Stand-in for a Mobile Ads boolean flag; a and b choose background initialization, both off here.
package com.google.android.gms.internal.ads;

public final class pg {
    public static final pg a = new pg(false);
    public static final pg b = new pg(false);
    private final boolean value;

    public pg(boolean value) {
        this.value = value;
    }

    public Boolean s() {
        return value;
    }
}
