/*
 * A single static call that passes the given notification to MainService.startForeground under one
 * fixed id.
 */
package compat;

import android.app.Notification;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

/** Puts MainService in the foreground with notification 4848, the id all its updates use. */
public final class ForegroundHelper {
    private ForegroundHelper() {
    }

    public static void startForeground(MainService service, Notification notification) {
        service.startForeground(4848, notification);
    }
}
