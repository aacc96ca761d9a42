// Stand-in for the socket's event thread under its renamed name: hands on to io.socket's EventThread.
package app.thread;

import io.socket.thread.EventThread;

public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        EventThread.exec(task);
    }
}
