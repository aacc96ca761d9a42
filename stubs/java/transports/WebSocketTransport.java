// Stand-in for the engine.io WebSocket transport base type; the socket itself is not part of this app.
package transports;

import java.util.logging.Logger;

import engine.Transport;

public abstract class WebSocketTransport extends Transport {
    public static final Logger LOGGER = Logger.getLogger(WebSocketTransport.class.getName());
}
