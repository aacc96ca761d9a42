// Stand-in for the ads SDK's error when click signals cannot be added to a URL.
package com.google.android.gms.internal.ads;

public final class fa_2 extends Exception {
    public fa_2(String message) {
        super(message);
    }
}
