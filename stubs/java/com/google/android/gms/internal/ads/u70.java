// Stand-in for the Mobile Ads initialization callback (kind 1): marks the settings manager initialized and runs its waiting listeners.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;

public final class u70 implements Runnable {
    public final MobileAdsSettingManager settings;
    public final int kind;

    public u70(MobileAdsSettingManager settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList listeners;
        synchronized (settings.lock) {
            settings.initializing = false;
            settings.initialized = true;
            listeners = new ArrayList(settings.listeners);
            settings.listeners.clear();
        }
        for (Object listener : listeners) {
            ((Runnable) listener).run();
        }
    }
}
