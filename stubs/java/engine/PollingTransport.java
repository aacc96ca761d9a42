// Stand-in for the engine.io polling transport base type; the HTTP side is not part of this app.
package engine;

public abstract class PollingTransport extends Transport {
}
