// Stand-in for the socket.io event thread under its renamed name: hands on to io.socket's EventThread.
package threading;

import io.socket.thread.EventThread;

public final class BackgroundExecutor {
    public static void exec(Runnable task) {
        EventThread.exec(task);
    }
}
