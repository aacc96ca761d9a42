// Stand-in for the AIDL proxy of a callback in another process: wraps its binder.
package app.restrictions;

import android.os.IBinder;

/**
 * This proxy sends nothing here; an AIDL proxy writes each call into a Parcel and transacts it on
 * remote.
 */
public final class UnusedAppRestrictionsProxy implements UnusedAppRestrictionsCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
