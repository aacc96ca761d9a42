// Stand-in for androidx.work's ConstraintTrackingWorker: its lock, the constraints-unmet flag and its result future.
package androidx.work.impl.workers;

import futures.ResultFuture;

/**
 * This is not a worker here: it has no doWork and tracks no constraints; the library class extends
 * ListenableWorker.
 */
public final class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final ResultFuture mFuture = new ResultFuture();
}
