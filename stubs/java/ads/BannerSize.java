// Stand-in for the Mobile Ads AdSize constants and adaptive banner sizes.
package ads;

import com.google.android.gms.ads.AdSize;

public final class BannerSize extends AdSize {
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250);
    public boolean adaptive;

    public BannerSize(int width, int height) {
        super(width, height);
    }
}
