// Stand-in for the ads SDK's preference file: an editor opened on first use, under one lock.
package signals;

import android.content.SharedPreferences;

public final class SignalPrefs {
    public final Object lock = new Object();
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public void ensureLoaded() {
        synchronized (lock) {
            if (editor == null) {
                editor = preferences.edit();
            }
        }
    }
}
