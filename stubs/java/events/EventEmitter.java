// Stand-in for the socket.io client's emitter base class: the real io.socket Emitter keeps and calls the listeners.
package events;

import io.socket.emitter.Emitter;

public class EventEmitter extends Emitter {
}
