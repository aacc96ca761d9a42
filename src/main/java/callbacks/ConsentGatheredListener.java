/*
 * Runs after consent gathering. It starts mobile ads through the activity only when the consent
 * information in activity.consentHelper allows ad requests, and otherwise does nothing.
 */
package callbacks;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

/** Kind 8: consent has been gathered; ads start once they may be requested. */
public final class ConsentGatheredListener implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ConsentGatheredListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.consentHelper.consentInformation.canRequestAds()) {
            activity.initMobileAds();
        }
    }
}
