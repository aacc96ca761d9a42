/*
 * Cancels the toast it was built with when run.
 */
package app.donate;

import android.widget.Toast;

public final class ToastCancelRunnable implements Runnable {
    public final int mode;
    public final Toast toast;

    public ToastCancelRunnable(Toast toast, int mode) {
        this.mode = mode;
        this.toast = toast;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.toast.cancel();
    }
}
