// Stand-in for the socket.io namespace socket: dispatch() stamps a packet with the namespace and emits it as "packet".
package socketclient;

import java.util.logging.Logger;

import io.socket.emitter.Emitter;
import io.socket.parser.Packet;

public final class SocketPacketEmitter extends Emitter {
    public static final Logger LOGGER = Logger.getLogger(SocketPacketEmitter.class.getName());
    public String nsp = "/";

    /**
     * Nothing is sent, unlike socket.io-client; this only emits.
     */
    public void dispatch(Packet packet) {
        packet.nsp = nsp;
        emit("packet", packet);
    }
}
