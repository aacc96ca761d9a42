/*
 * Assembles a platform Notification. Callers set the public fields, add actions and flags, then
 * call build. build copies the fields into a Notification.Builder, adds every action in list
 * order, and ORs the collected flags onto the result. The when, icon and ticker values come from
 * the internal notification object, which otherwise only collects flags.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's parts in public fields (icon and ticker go straight into
 * {@link #notification}) and builds it with the framework builder.
 */
public final class NotificationBuilder {
    /**
     * 5 * 1024 = 5120 characters; longer text is cut to exactly this length.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public String channelId;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public String category;
    public int priority;
    public int visibility;
    public final Notification notification = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is fixed when the builder is constructed, not when build is called.
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitText(CharSequence text) {
        // Null and short text pass through unchanged. For example, a 6000-character text returns
        // its first 5120 characters.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public static CharSequence limitLength(CharSequence text) {
        return limitText(text);
    }

    /**
     * Sets or clears only the mask bits; other bits keep their value. For example, flags 0b0110
     * cleared with mask 0b0010 give 0b0100.
     */
    public void setFlag(int mask, boolean on) {
        if (on) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // The channel constructor needs API 26 (O) and a non-null channelId; otherwise the
        // deprecated context-only builder is used.
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        b.setWhen(notification.when).setSmallIcon(notification.icon).setTicker(notification.tickerText)
                .setContentTitle(contentTitle).setContentText(contentText).setSubText(subText)
                .setContentIntent(contentIntent).setCategory(category).setPriority(priority)
                .setVisibility(visibility);
        for (NotificationAction action : actions) {
            b.addAction(new Notification.Action.Builder(action.icon, action.title, action.actionIntent).build());
        }
        Notification built = b.build();
        // The flags are ORed on after build, so bits the framework builder already set stay, and
        // the collected bits are added to them.
        built.flags |= notification.flags;
        return built;
    }
}
