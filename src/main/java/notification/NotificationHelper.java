/*
 * Looks up the NotificationManager once, from the given context, at construction and keeps it with
 * that context.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

/** Holds the NotificationManager; the side-channel manager is shared under LOCK. */
public final class NotificationHelper {
    public static final Object LOCK = new Object();
    /**
     * Static, so one instance is shared across the process. It stays null until some code assigns
     * it.
     */
    public static SideChannelManager sideChannelManager;
    public final Context context;
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
