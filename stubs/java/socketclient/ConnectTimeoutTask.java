// Stand-in for the socket.io connect timer: when it fires, the open listener goes, the engine closes and reports a timeout error.
package socketclient;

import java.util.TimerTask;

import io.socket.engineio.client.EngineIOException;

public final class ConnectTimeoutTask extends TimerTask {
    public final long timeout;
    public final ListenerRegistration openRegistration;
    public final EngineSocket transport;
    public final SocketManager socket;

    public ConnectTimeoutTask(long timeout, ListenerRegistration openRegistration, EngineSocket transport, SocketManager socket) {
        this.timeout = timeout;
        this.openRegistration = openRegistration;
        this.transport = transport;
        this.socket = socket;
    }

    /**
     * Runs on the Timer thread; socket.io-client moves these steps onto its event thread.
     */
    @Override
    public void run() {
        SocketManager.LOGGER.fine(String.format("connect attempt timed out after %d", timeout));
        openRegistration.destroy();
        transport.close();
        transport.emit("error", new EngineIOException("timeout", null));
    }
}
