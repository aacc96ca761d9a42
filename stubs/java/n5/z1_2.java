// Stand-in for the Mobile Ads SDK's settings manager: one per process; initializes once, then runs the waiting listeners.
package n5;

import android.content.Context;

import java.util.ArrayList;

public final class z1_2 {
    private static z1_2 instance;
    public final Object a = new Object();
    public final ArrayList b = new ArrayList();
    /** initializing */
    public boolean c;
    /** initialized */
    public boolean d;
    public final Object e = new Object();
    public SettingsService f;

    public static synchronized z1_2 e() {
        if (instance == null) {
            instance = new z1_2();
        }
        return instance;
    }

    /** Connects the settings service. */
    public void c(Context context) {
        if (f == null) {
            f = new SettingsService();
        }
    }

    /** Initializes on the calling thread. */
    public void b(Context context) {
        f.initialize();
    }

    /** Initialization status: whether it has completed. */
    public boolean d() {
        return d;
    }
}
