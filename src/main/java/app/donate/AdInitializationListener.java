/*
 * Writes a single debug log line when run and has no other effect.
 */
package app.donate;

import android.util.Log;

/** Told when the ads SDK has finished initializing. */
public final class AdInitializationListener implements Runnable {
    @Override
    public void run() {
        Log.d("quickmp3audiorecorderprohd2TAG", "ads SDK initialized");
    }
}
