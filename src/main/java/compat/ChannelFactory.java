/*
 * Each step works on the same NotificationChannel: createChannel names it, prepareChannel removes
 * its sound, and completeChannel turns off vibration and the badge.
 */
package compat;

import android.app.NotificationChannel;

/** Builds the recorder's silent notification channel in three steps. */
public final class ChannelFactory {
    public static final String CHANNEL_ID = "Background Audio Recorder Channel";

    private ChannelFactory() {
    }

    public static NotificationChannel createChannel(int importance) {
        // The id doubles as the channel's user-visible name.
        return new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);
    }

    public static void prepareChannel(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void completeChannel(NotificationChannel channel) {
        channel.enableVibration(false);
        channel.setShowBadge(false);
    }
}
