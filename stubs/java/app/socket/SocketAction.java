// Stand-in for the socket's queued actions: kind 1 closes the connection.
package app.socket;

public final class SocketAction implements Runnable {
    public final SocketPacketEmitter emitter;
    public final int kind;

    public SocketAction(SocketPacketEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && emitter != null) {
            emitter.socket.disconnect();
        }
    }
}
