/*
 * Same self-posting loop for BabyMonitorFragment. Each run shows the state, then reposts; the loop
 * stops for good once the service is null, the fragment is unbound or cameraButton is null.
 */
package timers;

import com.selvitro.quickmp3audiorecorderprohd2.BabyMonitorFragment;
import com.selvitro.quickmp3audiorecorderprohd2.MainService;

/**
 * Polls the bound service once a second and shows its state on the Baby screen.
 */
public final class ServiceStatePoller implements Runnable {
    public final BabyMonitorFragment fragment;

    public ServiceStatePoller(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainService service = fragment.service;
        if (service == null || !fragment.isBound.get() || fragment.cameraButton == null) {
            return;
        }
        fragment.updateState(service.getDurationText());
        fragment.handler.postDelayed(this, 1000L);
    }
}
