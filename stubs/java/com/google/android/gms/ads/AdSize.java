// Stand-in for the Mobile Ads AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
