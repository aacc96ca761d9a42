/*
 * Connects BabyMonitorFragment to MainService. On connect it stores the service from the
 * ServiceBinder, marks the fragment bound, hands the fragment's image and icon views to the
 * service, and restarts the ServiceStatePoller on the fragment's handler. On disconnect it clears
 * the fragment's service reference.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.quickmp3audiorecorderprohd2.BabyMonitorFragment;

import app.donate.ServiceBinder;
import timers.ServiceStatePoller;

/**
 * The Baby screen's connection to MainService: keeps the service and starts the state
 * poll when bound.
 */
public final class BabyServiceConnection implements ServiceConnection {
    public final BabyMonitorFragment fragment;
    public final int kind;

    public BabyServiceConnection(BabyMonitorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        BabyMonitorFragment bm = fragment;
        // The binder must be the in-process ServiceBinder, because the cast reads the service
        // object directly from it.
        bm.service = ((ServiceBinder) binder).service;
        bm.isBound.set(true);
        // The service shows a peer's images and the audio-streaming icon in this screen's views.
        bm.service.thumbnailView = bm.imageView;
        bm.service.previewView = bm.imageView;
        bm.service.iconView = bm.audioIcon;
        // A poll left from an earlier connection is removed, so only one runs.
        bm.handler.removeCallbacks(bm.statePoller);
        // A new poller is built for each connection and bound to this fragment, replacing the one
        // removed above.
        bm.statePoller = new ServiceStatePoller(bm);
        bm.handler.post(bm.statePoller);
        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment:: Connected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment:: Service is disconnected");
        fragment.service = null;
    }
}
