// Stand-in for the Mobile Ads client singleton: reads flags from the SDK's flag store.
package n5;

import adconfig.AdSettings;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final AdSettings.Flags c = AdSettings.instance.flags;
}
