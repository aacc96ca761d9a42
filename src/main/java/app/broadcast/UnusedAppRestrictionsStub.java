/*
 * Receives binder calls for the unused-app-restrictions interface and passes them to the backport
 * service. onTransact checks the interface header and answers descriptor queries itself. For code
 * 1 it reads a callback binder from the parcel and asks the service to report through that
 * callback. A callback that lives in the same process is used directly; any other binder is
 * wrapped in a proxy that keeps it in its remote field.
 */
package app.broadcast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService;

import app.restrictions.UnusedAppRestrictionsCallback;
import app.restrictions.UnusedAppRestrictionsInterface;
import app.restrictions.UnusedAppRestrictionsProxy;

public final class UnusedAppRestrictionsStub extends Binder implements UnusedAppRestrictionsInterface {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService service) {
        // Attaching this object under the descriptor makes queryLocalInterface on this binder
        // return it, so callers in the same process skip any proxy.
        attachInterface(this, UnusedAppRestrictionsInterface.DESCRIPTOR);
        this.service = service;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        UnusedAppRestrictionsCallback callback;
        String DESCRIPTOR = UnusedAppRestrictionsInterface.DESCRIPTOR;
        if (code >= 1 && code <= 16777215) {
            // enforceInterface throws SecurityException when the parcel's interface token doesn't
            // match the descriptor, so a mismatched call stops here.
            data.enforceInterface(DESCRIPTOR);
        }
        // Interface descriptor query
        if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code != 1) {
            // Every code other than 1 and the descriptor query falls through to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
        IBinder binder = data.readStrongBinder();
        if (binder == null) {
            callback = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface(UnusedAppRestrictionsCallback.DESCRIPTOR);
            // A local object of the expected type is cast and used as is; anything else, including
            // a binder from another process, is reached through the proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof UnusedAppRestrictionsCallback)) {
                UnusedAppRestrictionsProxy unusedAppRestrictionsCallback = new UnusedAppRestrictionsProxy();
                unusedAppRestrictionsCallback.remote = binder;
                callback = unusedAppRestrictionsCallback;
            } else {
                callback = (UnusedAppRestrictionsCallback) queryLocalInterface;
            }
        }
        // isPermissionRevocationEnabled() runs only when a non-null binder was sent, and gets that
        // callback to answer through. The transaction reports handled either way.
        if (callback != null) {
            this.service.isPermissionRevocationEnabled(callback);
        }
        return true;
    }
}
