package app.donate;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.FrameLayout;

import app.dispatch.TaskRunnable;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.pg;
import com.google.android.gms.internal.ads.rl;
import com.google.android.gms.internal.ads.u70;

import n5.y1_2;
import n5.z1_2;

/**
 * Mode 0 sets up the ads settings and then posts mode 1 to the UI thread, which builds the banner
 * and loads it.
 */
public final class AdInitRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public AdInitRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                AdInitializationListener listener = new AdInitializationListener();
                z1_2 settings = z1_2.e();
                Object settingsLock;
                settingsLock = settings.a;
                // Leaving this block early skips the setup below, but the banner step is still
                // posted afterwards.
                initialize: {
                    synchronized (settingsLock) {
                        if (settings.c) {
                            settings.b.add(listener);
                            break initialize;
                        }
                        if (settings.d) {
                            settings.d();
                            break initialize;
                        }
                        // Only the first caller gets past both checks; later calls return at one
                        // of them without repeating the work below.
                        settings.c = true;
                        settings.b.add(listener);
                    }

                    // The first lock is released before this one is taken, so callers doing the
                    // checks above do not wait on this setup.
                    synchronized (settings.e) {
                        try {
                            settings.c(this.activity);
                            settings.f.f3(new u70(settings, 1));

                            settings.f.E0(new rl());
                        } catch (RemoteException e2) {
                            r5.h_2.j("MobileAdsSettingManager initialization failed", e2);
                        }

                        of.a(this.activity);

                        // Both off-thread paths need the same flag enabled; otherwise
                        // initialization runs on the calling thread.
                        if (((Boolean) pg.a.s()).booleanValue() && (Boolean) n5.r_2.d.c.a(of.Ka)) {
                            r5.h_2.d("Initializing on bg thread");
                            r5.a_2.a.execute(new y1_2(settings, this.activity, 0));
                        } else if (((Boolean) pg.b.s()).booleanValue() && (Boolean) n5.r_2.d.c.a(of.Ka)) {
                            r5.a_2.b.execute(new y1_2(settings, this.activity, 1));
                        } else {
                            r5.h_2.d("Initializing on calling thread");
                            settings.b(this.activity);
                        }
                    }
                }

                this.activity.runOnUiThread(new AdInitRunnable(this.activity, 1));
                return;
            }
            default: {
                MainActivity activity = this.activity;
                try {
                    activity.applyAdVisibility();
                    AdView view = new AdView(activity);
                    activity.adView = view;

                    // Only adState 2 uses the configured unit id; every other state uses the fixed
                    // id below.
                    if (activity.adState == 2) {
                        view.setAdUnitId(activity.adUnitId);
                    } else {
                        view.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                    }

                    // The container is looked up once and then kept on the activity.
                    if (activity.adViewContainer == null) {
                        activity.adViewContainer = (FrameLayout) activity.findViewById(R.id.ad_view_container);
                    }

                    // Clearing the container first keeps it from holding more than one banner
                    // across repeated runs.
                    activity.adViewContainer.removeAllViews();
                    activity.adViewContainer.addView(activity.adView);
                    AdSize adSize = activity.getAdSize();
                    activity.adView.setAdSize(adSize);
                    AdRequest.Builder request = new AdRequest.Builder(20);
                    AdRequest adRequest = new AdRequest(request);
                    // No request is made once the activity is finishing, and the load always
                    // happens on the main thread, switching to it if needed.
                    if (!activity.isFinishing()) {
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            activity.runOnUiThread(new TaskRunnable(activity, adRequest, 23, false));
                        } else {
                            activity.adView.loadAd(adRequest);
                        }
                    }
                }
                catch (Exception ex) {
                    Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
                }
                return;
            }
        }
    }
}
