package app.donate;

/**
 * Runnable that cancels the wrapped task whenever it is run.
 */
public final class CancelTaskRunnable implements Runnable {
    public final int mode;
    public final fb.e_2 task;

    public CancelTaskRunnable(fb.e_2 task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.cancel();
    }
}
