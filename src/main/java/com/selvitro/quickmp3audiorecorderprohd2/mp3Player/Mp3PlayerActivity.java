/*
 * Talks to MyService through Messengers. Once bound, it sends PLAY with a SongInfo built from the
 * launching intent's data URI, or STATUS when there is no data. Each button sends PLAY, PAUSE or
 * STOP. Every outgoing message carries replyMessenger, whose main-looper handler copies the
 * reply's song title and state code into the two text views. Messages are dropped while no service
 * is connected.
 */
package com.selvitro.quickmp3audiorecorderprohd2.mp3Player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvitro.quickmp3audiorecorderprohd2.R;

/**
 * MyService's client: binds it, sends the song it was opened with (ACTION_VIEW data), and shows the
 * current song and state that the service replies with.
 */
public class Mp3PlayerActivity extends Activity implements ServiceConnection, Handler.Callback, View.OnClickListener {
    public Messenger service;
    /**
     * This is created with the activity and reused for every send, so the service always replies
     * to this same handler.
     */
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    public TextView titleView;
    public TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3_player);
        titleView = (TextView) findViewById(R.id.txtSongTitle);
        stateView = (TextView) findViewById(R.id.txtSongState);
        findViewById(R.id.btnPlay).setOnClickListener(this);
        findViewById(R.id.btnPause).setOnClickListener(this);
        findViewById(R.id.btnStop).setOnClickListener(this);
        Intent intent = new Intent(this, MyService.class);
        // Started as well as bound, so the song keeps playing after this screen closes.
        startService(intent);
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        Uri data = getIntent().getData();
        // Without data, the screen only asks for the status, so reopening it shows what is already
        // playing instead of starting a song again.
        Message msg = Message.obtain(null, data != null ? PlayerMessageHandler.MSG_PLAY : PlayerMessageHandler.MSG_STATUS);
        if (data != null) {
            SongInfo song = new SongInfo();
            song.path = data.toString();
            // Example: a URI ending in /media/42 keeps the whole URI string as the path and 42 as
            // the title.
            song.title = data.getLastPathSegment();
            msg.getData().putParcelable("song", song);
        }
        send(msg);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any clicked view other than Play and Pause sends STOP.
        send(Message.obtain(null, id == R.id.btnPlay ? PlayerMessageHandler.MSG_PLAY : id == R.id.btnPause ? PlayerMessageHandler.MSG_PAUSE : PlayerMessageHandler.MSG_STOP));
    }

    public final void send(Message msg) {
        if (service == null) {
            return;
        }
        msg.replyTo = replyMessenger;
        try {
            service.send(msg);
        } catch (RemoteException e) {
            Log.e("quickmp3audiorecorderprohd2TAG", "Mp3PlayerActivity::" + e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // The class loader is set before reading, so the SongInfo parcelable in the bundle can be
        // unpacked.
        data.setClassLoader(SongInfo.class.getClassLoader());
        SongInfo song = data.getParcelable("song");
        titleView.setText(song != null ? song.title : "");
        // STATE_STOPPED and any unknown code both show Stopped.
        stateView.setText(msg.arg1 == PlayerMessageHandler.STATE_PLAYING ? "Playing" : msg.arg1 == PlayerMessageHandler.STATE_PAUSED ? "Paused" : "Stopped");
        return true;
    }
}
