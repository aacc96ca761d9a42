// Stand-in for the Mobile Ads settings service binder: runs the registered callback when initialization completes.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.rl;
import com.google.android.gms.internal.ads.u70;

public final class SettingsService {
    private u70 callback;
    public rl adapters;

    /** Registers the initialization callback. */
    public void setInitCallback(u70 callback) throws RemoteException {
        this.callback = callback;
    }

    /** Sets the mediation adapter registry. */
    public void setAdapters(rl adapters) throws RemoteException {
        this.adapters = adapters;
    }

    public void initialize() {
        if (callback != null) {
            callback.run();
        }
    }
}
