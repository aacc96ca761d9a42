/*
 * Links a HomeFragment (kind 0) or a NoiseFragment (any other kind) to the service handed over
 * through a ServiceBinder. On connect it stores the service, sets the fragment's bound flag,
 * replaces any queued poll runnable with a new ServiceStatusPoller and posts it on the fragment's
 * handler. On disconnect it clears the stored service, and a null binding is only logged.
 */
package fragments;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.donate.ServiceBinder;

import com.selvitro.quickmp3audiorecorderprohd2.ui.home.HomeFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.noise.NoiseFragment;

import signaling.ServiceStatusPoller;

public final class FragmentServiceConnection implements ServiceConnection {
    public final int kind;
    public final Fragment fragment;

    /**
     * kind decides which fragment class fragment is cast to, so it must match the fragment
     * actually passed.
     */
    public FragmentServiceConnection(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.ServiceConnection
    public final void onNullBinding(ComponentName name) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                Log.w(homeFragment.logTag, "Bind was null.");
                return;
            default:
                NoiseFragment noiseFragment = (NoiseFragment) this.fragment;
                Log.w(noiseFragment.logTag, "Bind was null.");
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                Log.d(homeFragment.logTag, "connecting");
                // The binder must be a ServiceBinder, otherwise this cast throws
                // ClassCastException.
                ServiceBinder serviceBinder = (ServiceBinder) iBinder;
                homeFragment.mainService = serviceBinder.service;
                homeFragment.serviceBound.set(true);
                // Drops a still-queued earlier poller so it does not run alongside the new one.
                if (homeFragment.handler != null) {
                    Handler handler = homeFragment.handler;
                    handler.removeCallbacks(homeFragment.pollRunnable);
                }
                // handler is used here without the null check above, so it must be set before the
                // connection arrives.
                Handler handler2 = homeFragment.handler;
                ServiceStatusPoller nextRunnable = new ServiceStatusPoller(homeFragment, 20);
                // The new poller is stored so that a later connect can cancel it.
                homeFragment.pollRunnable = nextRunnable;
                handler2.post(nextRunnable);
                Log.d(homeFragment.logTag, "CameraFragement:: Connected");
                return;
            default:
                // Same sequence for NoiseFragment, using its service field and passing 21 to the
                // poller.
                NoiseFragment noiseFragment = (NoiseFragment) this.fragment;
                Log.d(noiseFragment.logTag, "connecting");
                ServiceBinder serviceBinder2 = (ServiceBinder) iBinder;
                noiseFragment.service = serviceBinder2.service;
                noiseFragment.serviceBound.set(true);
                if (noiseFragment.handler != null) {
                    Handler handler3 = noiseFragment.handler;
                    handler3.removeCallbacks(noiseFragment.pollRunnable);
                }
                Handler handler4 = noiseFragment.handler;
                ServiceStatusPoller nextRunnable2 = new ServiceStatusPoller(noiseFragment, 21);
                noiseFragment.pollRunnable = nextRunnable2;
                handler4.post(nextRunnable2);
                Log.d(noiseFragment.logTag, "CameraFragement:: Connected");
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                Log.d(homeFragment.logTag, "Service is disconnected..");
                // Only the service reference is cleared; serviceBound stays true and the queued
                // poller is not removed.
                homeFragment.mainService = null;
                return;
            default:
                NoiseFragment noiseFragment = (NoiseFragment) this.fragment;
                Log.d(noiseFragment.logTag, "Service is disconnected..");
                noiseFragment.service = null;
                return;
        }
    }
}
