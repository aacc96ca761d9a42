/*
 * Runs on the main looper and works on MyService's shared fields: replyMessenger, mediaPlayer,
 * currentSong and state. Each message first records its replyTo and is then handled inside a try
 * block. PLAY builds a new MediaPlayer for a new song or restarts the existing one, PAUSE acts
 * only from the playing state, and STOP releases the player. Any exception falls back to the
 * stopped state. Afterwards, a STATUS reply with the state code in arg1 and the current song goes
 * to the last known reply messenger.
 */
package com.selvitro.quickmp3audiorecorderprohd2.mp3Player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

/**
 * MyService's message handler. PLAY with a "song" (SongInfo) plays it, PLAY without one
 * resumes, or replays the current song once stopped, PAUSE pauses, STOP stops (also sent when a
 * song ends); every message is answered to the service's replyMessenger with the state (arg1) and
 * the current song.
 */
public final class PlayerMessageHandler extends Handler {
    public static final int MSG_PLAY = 1, MSG_PAUSE = 2, MSG_STOP = 3, MSG_STATUS = 4;
    public static final int STATE_PLAYING = 1, STATE_PAUSED = 2, STATE_STOPPED = 4;
    public final MyService service;
    public final int kind;

    public PlayerMessageHandler(MyService service, int kind) {
        super(Looper.getMainLooper());
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        MyService ms = this.service;
        if (msg.replyTo != null) {
            // The last sender's replyTo is kept, so a message without one, such as the STOP posted
            // on completion, still gets answered to the activity.
            ms.replyMessenger = msg.replyTo;
        }
        Bundle data = msg.getData();
        data.setClassLoader(SongInfo.class.getClassLoader());
        SongInfo song = data.getParcelable("song");
        try {
            switch (msg.what) {
                case MSG_PLAY:
                    // PLAY with no song resumes an existing player. With no song and no player it
                    // falls back to currentSong. If that is null too, nothing plays and the state
                    // stays the same.
                    if (song == null && ms.mediaPlayer == null) {
                        song = ms.currentSong; // after Stop or a song's end, Play starts the shown song again
                    }
                    if (song != null) {
                        if (ms.mediaPlayer != null) {
                            ms.mediaPlayer.release();
                        }
                        // currentSong is set before prepare, so a song that fails to load is still
                        // the one reported in the reply.
                        ms.currentSong = song;
                        ms.mediaPlayer = new MediaPlayer();
                        ms.mediaPlayer.setDataSource(ms, Uri.parse(song.path));
                        ms.mediaPlayer.prepare();
                        ms.mediaPlayer.setOnCompletionListener(mp -> sendEmptyMessage(MSG_STOP));
                    }
                    if (ms.mediaPlayer != null) {
                        ms.mediaPlayer.start();
                        ms.state.code = STATE_PLAYING;
                        MyService.startForegroundNotification(ms, true);
                    }
                    break;
                case MSG_PAUSE:
                    // Checking the state code keeps pause away from a released or missing player.
                    // PAUSE while paused or stopped does nothing.
                    if (ms.state.code == STATE_PLAYING) {
                        ms.mediaPlayer.pause();
                        ms.state.code = STATE_PAUSED;
                        MyService.startForegroundNotification(ms, false);
                    }
                    break;
                case MSG_STOP:
                    stopPlayer(ms);
                    break;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", "MyService::" + e);
            // A song that cannot be loaded or played leaves the player stopped, as Stop does.
            stopPlayer(ms);
        }
        if (ms.replyMessenger != null) {
            Message reply = Message.obtain(null, MSG_STATUS, ms.state.code, 0);
            reply.getData().putParcelable("song", ms.currentSong);
            try {
                ms.replyMessenger.send(reply);
            } catch (RemoteException e) {
                Log.e("quickmp3audiorecorderprohd2TAG", "MyService::reply " + e);
            }
        }
    }

    /** Release also ends playback, and is safe on a player that failed to load. */
    private static void stopPlayer(MyService ms) {
        if (ms.mediaPlayer != null) {
            ms.mediaPlayer.release();
            ms.mediaPlayer = null;
        }
        ms.state.code = STATE_STOPPED;
        // stopForeground(true) also removes the notification posted by
        // startForegroundNotification.
        ms.stopForeground(true);
    }
}
