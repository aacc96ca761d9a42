/*
 * Immutable value for one notification action; NotificationBuilder turns each one into a
 * Notification.Action.
 */
package notification;

import android.app.PendingIntent;

/** One notification action button: icon, label and the intent it fires. */
public final class NotificationAction {
    public final int icon;
    /**
     * Stored as a CharSequence, although the constructor takes a String.
     */
    public final CharSequence title;
    public final PendingIntent actionIntent;

    public NotificationAction(int icon, String title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }
}
