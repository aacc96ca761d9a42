// Stand-in for the Mobile Ads initialization callback (kind 1): marks the settings manager initialized and runs its waiting listeners.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import n5.z1_2;

public final class u70 implements Runnable {
    public final z1_2 settings;
    public final int kind;

    public u70(z1_2 settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList listeners;
        synchronized (settings.a) {
            settings.c = false;
            settings.d = true;
            listeners = new ArrayList(settings.b);
            settings.b.clear();
        }
        for (Object listener : listeners) {
            ((Runnable) listener).run();
        }
    }
}
