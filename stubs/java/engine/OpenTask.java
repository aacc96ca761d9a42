// Stand-in for the engine.io task that opens the engine socket on the event thread.
package engine;

import socketclient.EngineSocket;

public final class OpenTask implements Runnable {
    public final EngineSocket transport;
    public final int kind;

    public OpenTask(EngineSocket transport, int kind) {
        this.transport = transport;
        this.kind = kind;
    }

    @Override
    public void run() {
        transport.open();
    }
}
