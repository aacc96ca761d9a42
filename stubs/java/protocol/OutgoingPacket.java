// Stand-in for a socket.io packet built as (type, data): the real socket.io Packet, whose id carries the ack id.
package protocol;

import io.socket.parser.Packet;

public final class OutgoingPacket extends Packet<Object> {
    public OutgoingPacket(int type, Object data) {
        super(type, data);
    }
}
