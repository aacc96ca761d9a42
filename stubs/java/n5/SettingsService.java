// Stand-in for the Mobile Ads settings service binder: runs the registered callback when initialization completes.
package n5;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.rl;
import com.google.android.gms.internal.ads.u70;

public final class SettingsService {
    private u70 callback;
    public rl adapters;

    /** Registers the initialization callback. */
    public void f3(u70 callback) throws RemoteException {
        this.callback = callback;
    }

    /** Sets the mediation adapter registry. */
    public void E0(rl adapters) throws RemoteException {
        this.adapters = adapters;
    }

    public void initialize() {
        if (callback != null) {
            callback.run();
        }
    }
}
