/*
 * Static pass-throughs to NotificationManager's channel methods. The class has no state and cannot
 * be instantiated.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Channel lookups and creation on the NotificationManager (API 26+). */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /**
     * The platform returns null when no channel has this id. Both calls need API 26 or later.
     */
    public static NotificationChannel getNotificationChannel(NotificationManager manager, String id) {
        return manager.getNotificationChannel(id);
    }

    public static void createNotificationChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
