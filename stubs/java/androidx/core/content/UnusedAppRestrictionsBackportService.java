// Stand-in for androidx.core's UnusedAppRestrictionsBackportService (newer than core 1.2): a bound service whose binder asks the app isPermissionRevocationEnabled(callback).
package androidx.core.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.broadcast.UnusedAppRestrictionsStub;
import app.restrictions.UnusedAppRestrictionsCallback;

public abstract class UnusedAppRestrictionsBackportService extends Service {
    private final UnusedAppRestrictionsStub binder = new UnusedAppRestrictionsStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Answers through the callback whether permission revocation is enabled for the app. */
    public abstract void isPermissionRevocationEnabled(UnusedAppRestrictionsCallback callback);
}
