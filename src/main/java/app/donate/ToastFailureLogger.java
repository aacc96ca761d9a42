package app.donate;

import android.util.Log;

/**
 * Callback that logs the stored message under the "failed toast" tag.
 */
public final class ToastFailureLogger implements fb.a_2 {
    public final int mode;
    public final String message;

    public ToastFailureLogger(String str, int mode) {
        this.mode = mode;
        this.message = str;
    }

    @Override // fb.a_2
    public final void a() {
        Log.e("failed toast", this.message);
    }
}
