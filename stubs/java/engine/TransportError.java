// Stand-in for the engine.io transport error: the real engine.io exception with a message and its cause.
package engine;

import io.socket.engineio.client.EngineIOException;

public final class TransportError extends EngineIOException {
    public TransportError(String message, Exception cause) {
        super(message, cause);
    }
}
