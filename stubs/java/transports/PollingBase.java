// Stand-in for the engine.io polling transport: its logger and the flag of a running poll.
package transports;

import java.util.logging.Logger;

import engine.PollingTransport;

public abstract class PollingBase extends PollingTransport {
    public static final Logger LOGGER = Logger.getLogger(PollingBase.class.getName());
    public boolean polling;
}
