package app.donate;

/**
 * Runnable that cancels the wrapped toast whenever it is run.
 */
public final class ToastCompatCancelRunnable implements Runnable {
    public final int mode;
    public final fb.CancelableToast toast;

    public ToastCompatCancelRunnable(fb.CancelableToast toast, int mode) {
        this.mode = mode;
        this.toast = toast;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.toast.cancel();
    }
}
