/*
 * Asks the context about the current process id and user id, so the answer reflects this app's own
 * grants.
 */
package app.permission;

import android.content.Context;
import android.os.Process;

/** Permission check for this process: 0 when granted, -1 when not. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
