// Stand-in for the engine.io transport base: an emitter that sends packets through write() and turns received data into "packet" events.
package engine;

import encoding.ParseException;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;
import packets.MessagePacket;
import packets.PacketParser;

public abstract class Transport extends Emitter {
    /** 2 is open and 4 paused, as the dispatch tasks read it. */
    public int state;
    public boolean writable;

    public abstract void write(MessagePacket[] packets) throws ParseException;

    /** Writes one packet, then runs onSent; a packet that cannot be encoded is reported as an "error" event. */
    public void sendPacket(MessagePacket packet, Runnable onSent) {
        try {
            write(new MessagePacket[] {packet});
        } catch (ParseException e) {
            emit("error", new EngineIOException("packet encoding error", e));
            return;
        }
        if (onSent != null) {
            onSent.run();
        }
    }

    public void onData(String data) {
        emit("packet", PacketParser.decodeText(data, false));
    }

    public void onData(byte[] data) {
        emit("packet", PacketParser.decodeBinary(data));
    }
}
