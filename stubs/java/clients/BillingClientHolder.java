// Stand-in for the consent SDK's ConsentInformation: no consent server here, so an update finds no consent form
// required, and ads may be requested once it has completed.
package clients;

import android.os.Handler;
import android.os.Looper;

public final class BillingClientHolder {
    private volatile boolean updated;

    /** requestConsentInfoUpdate: completes on the main thread. */
    public void requestConsentInfoUpdate(Runnable onUpdated) {
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            onUpdated.run();
        });
    }

    public boolean canRequestAds() {
        return updated;
    }
}
