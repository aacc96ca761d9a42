/*
 * Logs a failed toast at error level under the tag "failed toast", with the kind number in the
 * message.
 */
package transition;

import android.util.Log;

/** Failure listener for a toast that could not be shown; kind names the screen that showed it. */
public final class ToastFailureListener implements toast.BadTokenListener {
    public final int kind;

    public ToastFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBadTokenCaught() {
        Log.e("failed toast", "kind " + kind);
    }
}
