// Stand-in for the engine.io XHR request listeners' link to the polling transport that owns them.
package transports;

public final class XhrListenerLink {
    public PollingBase owner;
}
