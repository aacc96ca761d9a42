// Stand-in for the consent SDK's ConsentInformation: no consent form is required; ads may be requested once an update completes.
package com.google.android.ump;

import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private volatile boolean updated;

    /** requestConsentInfoUpdate: completes on the main thread. */
    public void requestConsentInfoUpdate(Runnable onUpdated) {
        // Never fails here, unlike UMP, which takes a failure listener.
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            onUpdated.run();
        });
    }

    public boolean canRequestAds() {
        return updated;
    }
}
