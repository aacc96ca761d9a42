// Stand-in for an ads SDK request to cache signals under a key.
package signals;

public final class SignalRequest {
    public SignalCache cache;
    public String key;
}
