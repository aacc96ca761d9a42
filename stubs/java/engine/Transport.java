// Stand-in for the engine.io transport base: an emitter that sends packets through write() and turns received data into "packet" events.
package engine;

import encoding.ParseException;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;
import io.socket.engineio.parser.Packet;
import io.socket.engineio.parser.Parser;

public abstract class Transport extends Emitter {
    /** 2 is open and 4 paused, as the dispatch tasks read it. */
    public int state;
    public boolean writable;

    public abstract void write(Packet[] packets) throws ParseException;

    /** Writes one packet, then runs onSent; a packet that cannot be encoded is reported as an "error" event. */
    public void sendPacket(Packet packet, Runnable onSent) {
        try {
            write(new Packet[] {packet});
        } catch (ParseException e) {
            emit("error", new EngineIOException("packet encoding error", e));
            return;
        }
        if (onSent != null) {
            onSent.run();
        }
    }

    public void onData(String data) {
        emit("packet", Parser.decodePacket(data));
    }

    public void onData(byte[] data) {
        emit("packet", Parser.decodePacket(data));
    }
}
