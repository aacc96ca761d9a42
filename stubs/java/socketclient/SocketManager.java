// Stand-in for the socket.io manager's connection state: ready state, engine, subscriptions and connect timeout.
package socketclient;

import java.net.URI;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Logger;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Socket;

public final class SocketManager extends Emitter {
    public static final Logger LOGGER = Logger.getLogger(SocketManager.class.getName());
    /** 1 CLOSED, 2 OPENING, 3 OPEN. */
    public int readyState = 1;
    public URI uri;
    public Socket.Options options;
    public EngineSocket engine;
    public boolean skipReconnect;
    public final Queue<Object> subscriptions = new LinkedList<>();
    /** Connect timeout in ms; negative disables it. */
    public long timeout = 20000L;
}
