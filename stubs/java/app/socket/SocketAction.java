// Stand-in for the socket's queued actions: kind 1 closes the connection.
package app.socket;

import io.socket.client.Socket;

public final class SocketAction implements Runnable {
    public final Socket socket;
    public final int kind;

    public SocketAction(Socket socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && socket != null) {
            socket.disconnect();
        }
    }
}
