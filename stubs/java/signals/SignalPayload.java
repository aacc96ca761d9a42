// Stand-in for the ads SDK's collected signals: request parameters, the signal dictionary and the raw signals.
package signals;

import java.util.Map;

public final class SignalPayload {
    public Object params;
    public Map<String, Object> signalDictionary;
    public String rawSignals;
}
