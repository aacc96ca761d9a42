// Stand-in for the signalling socket under its renamed name: hands on to io.socket's client
// (socket.io-client 2.1.0).
package app.socket;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public final class SocketPacketEmitter {
    public final Socket socket;

    public SocketPacketEmitter(String serverUrl) throws URISyntaxException {
        socket = IO.socket(serverUrl);
    }

    public SocketPacketEmitter on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
        return this;
    }

    public void emit(String event, Object... args) {
        socket.emit(event, args);
    }

    public void connect() {
        socket.connect();
    }
}
