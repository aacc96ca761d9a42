// Stand-in for the engine.io packet decoder: hands on to the real engine.io Parser.
package packets;

import io.socket.engineio.parser.Packet;
import io.socket.engineio.parser.Parser;

public final class PacketParser {
    /** The flag asked for UTF-8 decoding, which the current engine.io protocol no longer needs. */
    public static Packet decodeText(String data, boolean utf8decode) {
        return Parser.decodePacket(data);
    }

    public static Packet decodeBinary(byte[] data) {
        return Parser.decodePacket(data);
    }
}
