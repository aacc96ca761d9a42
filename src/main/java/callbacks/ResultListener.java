package callbacks;

import clients.BillingClientHolder;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

/** Kind 8: consent has been gathered; ads start once they may be requested. */
public final class ResultListener implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ResultListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (((BillingClientHolder) activity.consentHelper.clientHolder).canRequestAds()) {
            activity.initMobileAds();
        }
    }
}
