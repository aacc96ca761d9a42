// Stand-in for the ads SDK's logger and error reporter: both write to the Android log.
package adlog;

import android.util.Log;

public final class AdLogger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    /** Reports an error caught at the named place. */
    public void report(String where, Throwable error) {
        Log.w("Ads", where, error);
    }
}
