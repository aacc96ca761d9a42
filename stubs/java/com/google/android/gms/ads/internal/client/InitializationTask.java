// Stand-in for the Mobile Ads background initialization task (kinds 0 and 1, one per executor).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class InitializationTask implements Runnable {
    public final MobileAdsSettingManager settings;
    public final Context context;
    public final int kind;

    public InitializationTask(MobileAdsSettingManager settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        settings.initialize(context);
    }
}
