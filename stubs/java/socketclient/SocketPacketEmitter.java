// Stand-in for the socket.io namespace socket: dispatch() stamps a packet with the namespace and emits it as "packet".
package socketclient;

import java.util.logging.Logger;

import events.EventEmitter;
import protocol.OutgoingPacket;

public final class SocketPacketEmitter extends EventEmitter {
    public static final Logger LOGGER = Logger.getLogger(SocketPacketEmitter.class.getName());
    public String nsp = "/";

    public void dispatch(OutgoingPacket packet) {
        packet.nsp = nsp;
        emit("packet", packet);
    }
}
