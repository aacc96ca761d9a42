/*
 * Casts the given object to Context and starts the intent from it; a non-Context argument throws
 * ClassCastException.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

/** Starts a share intent from the given activity. */
public final class ShareUtil {

    public static void share(Object activity, Intent intent) {
        ((Context) activity).startActivity(intent);
    }
}
