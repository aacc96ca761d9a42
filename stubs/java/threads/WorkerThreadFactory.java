// Stand-in for the font loader's thread factory: named threads at the given priority.
package threads;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public final int priority;

    public WorkerThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "fonts-androidx");
        // A Java priority here; androidx sets it with Process.setThreadPriority on start.
        thread.setPriority(priority);
        return thread;
    }
}
