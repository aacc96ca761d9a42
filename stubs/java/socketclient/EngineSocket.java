// Stand-in for the engine.io socket: hands on to the real engine.io client socket and re-emits its events.
package socketclient;

import java.net.URI;

import engine.Transport;
import io.socket.engineio.client.Socket;
import io.socket.engineio.parser.Packet;

public final class EngineSocket extends Transport {
    public final Socket socket;

    public EngineSocket(URI uri, Socket.Options options) {
        socket = new Socket(uri, options);
        for (String event : new String[] {"open", "close", "error", "packet", "transport"}) {
            socket.on(event, args -> emit(event, args));
        }
    }

    public void open() {
        socket.open();
    }

    public void close() {
        socket.close();
    }

    /**
     * Sends only each packet's data as a message; an engine.io transport encodes the packet type
     * too.
     */
    @Override
    public void write(Packet[] packets) {
        for (Packet packet : packets) {
            if (packet.data instanceof byte[]) {
                socket.send((byte[]) packet.data);
            } else {
                socket.send(String.valueOf(packet.data));
            }
        }
    }
}
