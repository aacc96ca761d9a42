// Stand-in for the engine.io listeners that let a pause run once the running poll and write have finished.
package transports;

import app.dispatch.TaskRunnable;
import io.socket.emitter.Emitter;

public final class PollCallback implements Emitter.Listener {
    public final int[] waiting;
    public final TaskRunnable pauseTask;
    /** 0 waits for the poll, 1 for the write. */
    public final int kind;

    public PollCallback(int[] waiting, TaskRunnable pauseTask, int kind) {
        this.waiting = waiting;
        this.pauseTask = pauseTask;
        this.kind = kind;
    }

    @Override
    public void call(Object... args) {
        PollingBase.LOGGER.fine(kind == 0 ? "pre-pause polling complete" : "pre-pause writing complete");
        if (--waiting[0] == 0) {
            pauseTask.run();
        }
    }
}
