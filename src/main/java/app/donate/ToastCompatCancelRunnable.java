/*
 * Running it cancels the held CancelableToast, whatever mode it was created with, so it can be
 * posted to end a toast early.
 */
package app.donate;

import toast.CancelableToast;

/**
 * Runnable that cancels the wrapped toast whenever it is run.
 */
public final class ToastCompatCancelRunnable implements Runnable {
    public final int mode;
    public final CancelableToast toast;

    public ToastCompatCancelRunnable(CancelableToast toast, int mode) {
        this.mode = mode;
        this.toast = toast;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.toast.cancel();
    }
}
