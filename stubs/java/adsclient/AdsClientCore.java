// Stand-in for the Mobile Ads SDK's process-wide state: the request configuration, swapped under its lock.
package adsclient;

import java.util.ArrayList;

import com.google.android.gms.ads.RequestConfiguration;

public final class AdsClientCore {
    private static final AdsClientCore INSTANCE = new AdsClientCore();
    public final Object lock = new Object();
    public RequestConfiguration requestConfiguration = new RequestConfiguration(new ArrayList<>());
    public Object client;

    public static AdsClientCore getInstance() {
        return INSTANCE;
    }
}
