// Stand-in for an engine.io packet built as (data, type): the real engine.io Packet.
package packets;

import io.socket.engineio.parser.Packet;

public final class MessagePacket extends Packet<Object> {
    public MessagePacket(Object data, String type) {
        super(type, data);
    }
}
