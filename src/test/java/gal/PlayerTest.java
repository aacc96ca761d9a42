/*
 * A Robolectric test that drives the player screen Mp3PlayerActivity together with MyService. A
 * 64-byte file is given a 5000 ms duration through ShadowMediaPlayer. The service is created by
 * hand and bound to the test's application, so the activity talks to the same instance the asserts
 * inspect. The test then runs play, pause and stop, a file that fails to load, and a song played
 * to its end. open starts the screen as a View intent would and runs pending main-thread work;
 * state reads the status text.
 */
package gal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.selvitro.quickmp3audiorecorderprohd2.mp3Player.PlayerMessageHandler;
import android.widget.TextView;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.mp3Player.Mp3PlayerActivity;
import com.selvitro.quickmp3audiorecorderprohd2.mp3Player.MyService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void playerScreenSendsTheSongAndMyServicePlaysItInTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getExternalFilesDir(null), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[64]);
        }
        Uri uri = Uri.fromFile(song);
        // MediaInfo(5000, 0) gives the song a 5000 ms duration and no preparation delay, so it is
        // prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MyService service = Robolectric.buildService(MyService.class).create().get();
        Intent bind = new Intent(app, MyService.class);
        // Robolectric does not create services on bindService; this mapping hands the activity
        // this service's binder, so service fields checked below belong to the instance it
        // controls.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyService.class), service.onBind(bind));

        // The gallery's View intent opens the player screen with the file; the song goes to the
        // service as a parcelled SongInfo.
        Mp3PlayerActivity activity = open(app, uri);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("song.mp3", service.currentSong.title);
        assertEquals(PlayerMessageHandler.STATE_PLAYING, service.state.code);
        // The notification id and icon values are compared as they are; pausing switches to a
        // different icon, and playing again restores the first one.
        assertEquals(1337, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(0x7f0800ea, n.icon);
        // Tapping the notification opens the player screen.
        assertEquals(Mp3PlayerActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("song.mp3", ((TextView) activity.findViewById(R.id.txtSongTitle)).getText().toString());
        assertEquals("Playing", state(activity));

        activity.findViewById(R.id.btnPause).performClick();
        // Runs pending main-thread work so the pause reaches the service before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!service.mediaPlayer.isPlaying());
        assertEquals(0x7f0800e9, shadowOf(service).getLastForegroundNotification().icon);
        assertEquals("Paused", state(activity));

        activity.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mediaPlayer.isPlaying());

        activity.findViewById(R.id.btnStop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stop releases the player, leaving the field null, and takes the service out of the
        // foreground.
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals("Stopped", state(activity));

        // A file that cannot be loaded, and a song played to its end, leave the player stopped.
        assertEquals("Playing", state(open(app, uri)));
        File text = new File(app.getExternalFilesDir(null), "notes.mp3");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a song".getBytes());
        }
        // The host's player reads no files: it is told that this one fails as a real player's prepare does.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(text)), new java.io.IOException("Prepare failed"));
        // A failed load leaves the player released and out of the foreground, yet the screen still
        // shows the file name.
        Mp3PlayerActivity bad = open(app, Uri.fromFile(text));
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals("notes.mp3", ((TextView) bad.findViewById(R.id.txtSongTitle)).getText().toString());
        assertEquals("Stopped", state(bad));

        Mp3PlayerActivity toTheEnd = open(app, uri);
        assertEquals("Playing", state(toTheEnd));
        // Six seconds is past the 5000 ms duration, so completion fires and the player ends up
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals("Stopped", state(toTheEnd));
        toTheEnd.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Playing after completion starts again from position 0 with the playing icon.
        assertEquals(0, service.mediaPlayer.getCurrentPosition());
        assertEquals(0x7f0800ea, shadowOf(service).getLastForegroundNotification().icon);
        assertEquals("Playing", state(toTheEnd));
    }

    /**
     * setup() takes the activity to resumed, and the idle then delivers the service connection and
     * any messages before the caller asserts.
     */
    private static Mp3PlayerActivity open(Application app, Uri song) {
        Mp3PlayerActivity activity = Robolectric.buildActivity(Mp3PlayerActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(song, "audio/*")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the status text, such as "Playing", "Paused" or "Stopped".
     */
    private static String state(Mp3PlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtSongState)).getText().toString();
    }
}
