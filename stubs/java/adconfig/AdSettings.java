// Stand-in for the ads SDK's flag store: a flag reads its set value, else its default.
package adconfig;

import java.util.HashMap;

import com.google.android.gms.internal.ads.jf;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public final Flags flags = new Flags();

    public static final class Flags {
        public final HashMap<jf, Object> values = new HashMap<>();

        public synchronized Object get(jf flag) {
            return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
        }
    }
}
