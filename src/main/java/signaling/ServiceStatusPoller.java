/*
 * Self-rescheduling task. Each run copies the bound MainService's getDurationText into the
 * fragment, then posts itself again on that fragment's handler 1000 ms later. The chain ends on
 * the first run that finds the service null or the bound flag false, so code that rebinds must
 * post a new run.
 */
package signaling;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;
import com.selvitro.quickmp3audiorecorderprohd2.ui.home.HomeFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.noise.NoiseFragment;

/**
 * Poll posted on a screen's handler while it is bound to MainService: reads the service status
 * (getDurationText) into the screen once a second. Kind 20 serves HomeFragment, 21 NoiseFragment.
 */
public final class ServiceStatusPoller implements Runnable {
    public static final long INTERVAL_MS = 1000L;
    public final Object fragment;
    public final int kind;

    public ServiceStatusPoller(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 20 takes the Noise branch and casts the fragment to NoiseFragment.
        if (kind == 20) {
            HomeFragment home = (HomeFragment) fragment;
            MainService service = home.mainService;
            if (service != null && home.serviceBound.get()) {
                home.updateUiForState(service.getDurationText());
                // Posting this same object a second time while a run is pending would start a
                // second chain that also reposts itself.
                home.handler.postDelayed(this, INTERVAL_MS);
            }
        } else {
            NoiseFragment noise = (NoiseFragment) fragment;
            MainService service = noise.service;
            if (service != null && noise.serviceBound.get()) {
                noise.updateUi(service.getDurationText());
                noise.handler.postDelayed(this, INTERVAL_MS);
            }
        }
    }
}
