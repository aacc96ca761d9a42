/*
 * Runs tasks strictly one after another on a shared executor. execute queues each task inside a
 * kind 0 TaskRunnable, and each wrapper calls runNext when done, which starts the next queued task
 * or sets active to null when none is left.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs submitted tasks one at a time on the delegate executor.
 */
public final class SerialExecutor implements Executor {
    public final ExecutorService delegate;
    public final ArrayDeque queue;
    public volatile Runnable active;
    public final Object lock;

    public SerialExecutor(ExecutorService executor) {
        this.delegate = executor;
        this.queue = new ArrayDeque();
        this.lock = new Object();
    }

    public final boolean hasQueuedTasks() {
        synchronized (this.lock) {
            return !this.queue.isEmpty();
        }
    }

    public final void runNext() {
        synchronized (this.lock) {
            Runnable next = (Runnable) this.queue.poll();
            this.active = next;
            if (next != null) {
                this.delegate.execute(next);
            }
        }
    }

    @Override
    public final void execute(Runnable task) {
        synchronized (this.lock) {
            this.queue.add(new TaskRunnable(this, 0, task));
            // A non-null active means a chain is already running, so the task just waits in the
            // queue.
            if (active == null) {
                runNext();
            }
        }
    }
}
