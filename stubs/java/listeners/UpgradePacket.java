// Stand-in for the engine.io listener that reacts to a transport upgrade.
package listeners;

import io.socket.emitter.Emitter;

public interface UpgradePacket extends Emitter.Listener {
}
