// Stand-in for the engine.io WebSocket listener's link to its transport.
package core;

public final class WebSocketListenerLink {
    public Object transport;
}
