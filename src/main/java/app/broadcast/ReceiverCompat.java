package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import app.permission.PermissionUtil;
import text.MessageFormat;

/**
 * Static helpers for registering receivers and starting foreground services.
 */
public abstract class ReceiverCompat {

    public static Intent registerReceiver(Context context, BroadcastReceiver r, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // A non-exported receiver without its own permission is guarded by the app's dynamic receiver permission.
        if ((flags & 4) != 0 && broadcastPermission == null) {
            // The permission name is derived from the package name, e.g. "app.pkg" gives
            // "app.pkg.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION".
            String dynamicReceiverNotExportedPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // A nonzero result means not granted, so registration fails with an exception.
            if (PermissionUtil.checkPermission(context, dynamicReceiverNotExportedPermission) != 0) {
                throw new RuntimeException(MessageFormat.concat("Permission ", dynamicReceiverNotExportedPermission, " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            // This overload takes no flags argument.
            return context.registerReceiver(r, filter, dynamicReceiverNotExportedPermission, scheduler);
        }
        // Only bit 1 of flags is passed on; all other bits are dropped.
        return context.registerReceiver(r, filter, broadcastPermission, scheduler, flags & 1);
    }

    public static ComponentName startForegroundService(Context context, Intent service) {
        return context.startForegroundService(service);
    }
}
