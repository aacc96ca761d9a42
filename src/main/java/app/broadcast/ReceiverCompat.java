package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import app.permission.PermissionUtil;

/**
 * Static helpers for registering receivers and starting foreground services.
 */
public abstract class ReceiverCompat {

    public static Intent registerReceiver(Context context, BroadcastReceiver r, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // A non-exported receiver without its own permission is guarded by the app's dynamic receiver permission.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
            // The permission name is derived from the package name, e.g. "app.pkg" gives
            // "app.pkg.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION".
            String dynamicReceiverNotExportedPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // Without the permission, registration fails with an exception.
            if (PermissionUtil.checkPermission(context, dynamicReceiverNotExportedPermission) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Permission " + dynamicReceiverNotExportedPermission + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            // This overload takes no flags argument.
            return context.registerReceiver(r, filter, dynamicReceiverNotExportedPermission, scheduler);
        }
        // Only RECEIVER_VISIBLE_TO_INSTANT_APPS is passed on; all other flags are dropped.
        return context.registerReceiver(r, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    public static ComponentName startForegroundService(Context context, Intent service) {
        return context.startForegroundService(service);
    }
}
