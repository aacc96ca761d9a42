// Stand-in for the Mobile Ads utility holding the shared client handle.
package adutil;

import com.google.android.gms.internal.ads.dn0;

public final class AdUtil {
    public static final dn0 sharedClient = new dn0();
}
