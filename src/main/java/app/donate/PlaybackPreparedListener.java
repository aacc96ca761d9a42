/*
 * Starts playback once a MediaPlayer finishes preparing and swallows any exception from start.
 */
package app.donate;

import android.media.MediaPlayer;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MainService service;

    public PlaybackPreparedListener(MainService mainService) {
        this.service = mainService;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // Starts the player held by the service rather than the one passed in, so playback
            // starts correctly only when both are the same instance.
            this.service.mediaPlayer.start();
        } catch (Exception e) {
            e.toString();
        }
    }

}
