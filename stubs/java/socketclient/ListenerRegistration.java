// Stand-in for a socket.io subscription handle: destroy() removes the listener it registered.
package socketclient;

import io.socket.emitter.Emitter;

public final class ListenerRegistration {
    public final Emitter emitter;
    public final String event;
    public final Emitter.Listener listener;

    public ListenerRegistration(Emitter emitter, String event, Emitter.Listener listener) {
        this.emitter = emitter;
        this.event = event;
        this.listener = listener;
    }

    public void destroy() {
        emitter.off(event, listener);
    }
}
