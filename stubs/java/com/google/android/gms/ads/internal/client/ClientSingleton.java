// Stand-in for the Mobile Ads client singleton: reads flags from the SDK's flag store.
package com.google.android.gms.ads.internal.client;

import adconfig.AdSettings;

public final class ClientSingleton {
    public static final ClientSingleton instance = new ClientSingleton();
    public final AdSettings.Flags flags = AdSettings.instance.flags;
}
