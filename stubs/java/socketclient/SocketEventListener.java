// Stand-in for the socket.io manager's open (kind 0) and error (kind 1) listeners on the engine.
package socketclient;

import app.dispatch.TaskRunnable;
import io.socket.emitter.Emitter;

public final class SocketEventListener implements Emitter.Listener {
    public final TaskRunnable task;
    public final SocketManager socket;
    public final int kind;

    public SocketEventListener(TaskRunnable task, SocketManager socket, int kind) {
        this.task = task;
        this.socket = socket;
        this.kind = kind;
    }

    /**
     * The task is never run, though socket.io-client calls the open callback on both outcomes.
     */
    @Override
    public void call(Object... args) {
        if (kind == 0) {
            socket.readyState = 3;
            socket.emit("open");
        } else {
            socket.readyState = 1;
            socket.emit("error", args.length > 0 ? args[0] : null);
        }
    }
}
