// Stand-in for the ads SDK's disk cache of signals, kept in shared preferences.
package signals;

public final class SignalCache {
    public SignalPrefs prefs;
    public boolean disabled;

    /** Signals are stored as given; the caller encodes them in Base64. */
    public static String encodeSignals(String rawSignals) {
        return rawSignals;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
