// Stand-in for the ads SDK's signal registry: its serializer turns a signal dictionary into JSON.
package adconfig;

import java.util.Map;

import org.json.JSONObject;

public final class SignalRegistry {
    public static final SignalRegistry instance = new SignalRegistry();
    public final Serializer serializer = new Serializer();

    public static final class Serializer {
        public JSONObject toJson(Map<String, Object> dictionary) {
            return new JSONObject(dictionary);
        }
    }
}
