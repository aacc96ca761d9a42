// Stand-in for the Mobile Ads SDK's settings manager: one per process; initializes once, then runs the waiting listeners.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import java.util.ArrayList;

public final class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
    public boolean initializing;
    public boolean initialized;
    public final Object serviceLock = new Object();
    public SettingsService service;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    /** Connects the settings service. */
    public void connect(Context context) {
        if (service == null) {
            service = new SettingsService();
        }
    }

    /** Initializes on the calling thread. */
    public void initialize(Context context) {
        service.initialize();
    }

    /** Initialization status: whether it has completed. */
    public boolean initializationStatus() {
        return initialized;
    }
}
