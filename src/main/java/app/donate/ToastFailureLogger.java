/*
 * Logs the stored message under the "failed toast" tag when toast.BadTokenListener reports a
 * caught bad-token failure.
 */
package app.donate;

import android.util.Log;

public final class ToastFailureLogger implements toast.BadTokenListener {
    public final int mode;
    public final String message;

    public ToastFailureLogger(String str, int mode) {
        this.mode = mode;
        this.message = str;
    }

    @Override // toast.BadTokenListener
    public final void onBadTokenCaught() {
        Log.e("failed toast", this.message);
    }
}
