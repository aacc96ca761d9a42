/*
 * Runs one of two ad jobs, chosen by mode. Mode 0 starts the mobile ads SDK setup at most once per
 * process, then posts a mode-1 instance to the UI thread. Every other mode builds a banner AdView
 * inside the activity and requests an ad. State is shared through MainActivity fields (adView,
 * adViewContainer, adState, adUnitId) and through the MobileAdsSettingManager singleton's flags
 * and listener list. That singleton's state is guarded by its lock and serviceLock.
 */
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

import com.google.android.gms.ads.internal.client.InitializationTask;
import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;
import com.google.android.gms.ads.internal.client.ClientSingleton;
import com.google.android.gms.ads.internal.util.client.MobileAdsExecutors;
import com.google.android.gms.ads.internal.util.client.MobileAdsLog;

public final class AdInitRunnable implements Runnable {
    /**
     * 0 selects SDK initialization; any other value selects banner setup.
     */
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
                // The listener is registered only when this call starts an initialization or joins
                // one already under way.
                AdInitializationListener listener = new AdInitializationListener();
                MobileAdsSettingManager settings = MobileAdsSettingManager.getInstance();
                initialize: {
                    // One of three outcomes is decided under the lock: join a running
                    // initialization, stop because it already finished, or claim the initializing
                    // flag so only one caller goes past this block.
                    synchronized (settings.lock) {
                        if (settings.initializing) {
                            settings.listeners.add(listener);
                            break initialize;
                        }
                        if (settings.initialized) {
                            // When already initialized, the status result is discarded and the
                            // listener is never registered.
                            settings.initializationStatus();
                            break initialize;
                        }
                        settings.initializing = true;
                        settings.listeners.add(listener);
                    }

                    // A RemoteException from connecting or setting the callbacks is only logged,
                    // and initialization still continues below.
                    synchronized (settings.serviceLock) {
                        try {
                            settings.connect(this.activity);
                            settings.service.setInitCallback(new u70(settings, 1));

                            settings.service.setAdapters(new rl());
                        } catch (RemoteException e2) {
                            MobileAdsLog.warn("MobileAdsSettingManager initialization failed", e2);
                        }

                        of.a(this.activity);

                        // Both branches need the same ClientSingleton flag, and the first branch
                        // that holds wins. The fallback initializes synchronously on whatever
                        // thread is running this.
                        if (pg.a.s().booleanValue() && (Boolean) ClientSingleton.instance.flags.get(of.Ka)) {
                            MobileAdsLog.debug("Initializing on bg thread");
                            MobileAdsExecutors.background.execute(new InitializationTask(settings, this.activity, 0));
                        } else if (pg.b.s().booleanValue() && (Boolean) ClientSingleton.instance.flags.get(of.Ka)) {
                            MobileAdsExecutors.serial.execute(new InitializationTask(settings, this.activity, 1));
                        } else {
                            MobileAdsLog.debug("Initializing on calling thread");
                            settings.initialize(this.activity);
                        }
                    }
                }

                // Every mode-0 path reaches this line, including the early breaks. The banner is
                // therefore set up even when initialization was skipped or is still running on
                // another thread.
                this.activity.runOnUiThread(new AdInitRunnable(this.activity, 1));
                return;
            }
            default: {
                MainActivity activity = this.activity;
                try {
                    // Any exception during banner setup, such as a missing container view, is
                    // caught below and only logged.
                    activity.applyAdVisibility();
                    AdView view = new AdView(activity);
                    activity.adView = view;

                    // adState 2 selects the activity's own ad unit id; any other state uses a
                    // fixed id.
                    if (activity.adState == 2) {
                        view.setAdUnitId(activity.adUnitId);
                    } else {
                        view.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                    }

                    // The container is looked up once and cached on the activity for later runs.
                    if (activity.adViewContainer == null) {
                        activity.adViewContainer = (FrameLayout) activity.findViewById(R.id.ad_view_container);
                    }

                    // Clearing first keeps only the new AdView in the container when banner setup
                    // runs more than once.
                    activity.adViewContainer.removeAllViews();
                    activity.adViewContainer.addView(activity.adView);
                    AdSize adSize = activity.getAdSize();
                    activity.adView.setAdSize(adSize);
                    AdRequest.Builder request = new AdRequest.Builder(20);
                    AdRequest adRequest = new AdRequest(request);
                    // No ad is loaded for a finishing activity. loadAd is called directly only on
                    // the main looper; from any other thread the load goes through a TaskRunnable
                    // posted to the UI thread.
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
