// Stand-in for the socket.io manager's listener that passes the engine's "transport" event on.
package socketclient;

import io.socket.emitter.Emitter;

public final class SocketListener implements Emitter.Listener {
    public final SocketManager socket;
    public final int kind;

    public SocketListener(SocketManager socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void call(Object... args) {
        socket.emit("transport", args);
    }
}
