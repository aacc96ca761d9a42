package app.scanner;

import android.content.Context;

import callbacks.ResultListener;
import clients.BillingClientHolder;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

/** Kind 14: the ad consent manager, one per process, holding the consent information. */
public final class MultiHandler {
    public static MultiHandler instance;
    public final int kind;
    public final BillingClientHolder clientHolder;

    public MultiHandler(Context context, int kind) {
        this.kind = kind;
        clientHolder = new BillingClientHolder();
    }

    /** Gathers consent, then tells the listener. */
    public void launchBilling(MainActivity activity, ResultListener listener) {
        clientHolder.requestConsentInfoUpdate(listener);
    }
}
