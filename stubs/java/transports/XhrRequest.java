// Stand-in for the engine.io XHR request: only its logger is used here.
package transports;

import java.util.logging.Logger;

public final class XhrRequest {
    public static final Logger LOGGER = Logger.getLogger(XhrRequest.class.getName());
}
