/*
 * Holds the state of an MP3 player service that clients reach only through messages. The
 * constructor starts with the stopped state code and no current song. onCreate wraps a
 * PlayerMessageHandler for this service in a Messenger, and onBind hands out that Messenger's
 * binder. The public fields (current song, MediaPlayer, reply messenger, state) are shared with
 * the handler side. startForegroundNotification shows the current song's path in a notification
 * and puts the service in the foreground.
 */
package com.selvitro.quickmp3audiorecorderprohd2.mp3Player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Messenger;

import notification.NotificationBuilder;
import com.selvitro.quickmp3audiorecorderprohd2.R;

public class MyService extends Service {
    public Messenger replyMessenger;
    public Messenger messenger;
    public SongInfo currentSong;
    public MediaPlayer mediaPlayer;
    public final PlayerState state;

    public MyService(){
        this.state = new PlayerState();
        this.state.code = PlayerMessageHandler.STATE_STOPPED;
        currentSong = null;

    }
    @Override
    public void onCreate(){
        // Android runs onCreate before any onBind, so the messenger exists by the time its binder
        // is requested.
        messenger = new Messenger(new PlayerMessageHandler(this,5));
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is not read.
        return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
    /**
     * Precondition: ms.currentSong must be non-null, because both branches read its path.
     */
    public static void startForegroundNotification(MyService ms, boolean isPlaying){

        Notification notification;
        Intent notificationIntent = new Intent(ms, Mp3PlayerActivity.class);
        // Tapping the notification opens Mp3PlayerActivity; FLAG_IMMUTABLE keeps the pending
        // intent from being altered by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity(ms, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // the two branches differ only in the small icon resource id
        if (isPlaying){
            NotificationBuilder builder = new NotificationBuilder(ms, null);
            builder.notification.tickerText = NotificationBuilder.limitLength("message");
            builder.notification.icon = R.drawable.ic_notification_pause;
            builder.contentTitle = NotificationBuilder.limitLength("MP3 Player");
            builder.contentText = NotificationBuilder.limitLength(ms.currentSong.path);
            builder.contentIntent = pendingIntent;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL,false);
            notification = builder.build();
        }else{
            NotificationBuilder builder = new NotificationBuilder(ms, null);
            builder.notification.tickerText = NotificationBuilder.limitLength("message");
            builder.notification.icon = R.drawable.ic_notification_play;
            builder.contentTitle = NotificationBuilder.limitLength("MP3 Player");
            builder.contentText = NotificationBuilder.limitLength(ms.currentSong.path);
            builder.contentIntent = pendingIntent;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL,false);
            notification = builder.build();
        }
        // A later call with the same id 1337 replaces the shown notification, which is how the
        // play/pause icon changes.
        ms.startForeground(1337, notification);
    }

}
