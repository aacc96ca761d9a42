/*
 * Immutable triple of days, count and kind, all set once in the constructor.
 */
package settings;

/** The trial's length in days, its count, and the settings kind. */
public final class TrialSettings {
    public final int days;
    public final int count;
    public final int kind;

    public TrialSettings(int days, int count, int kind) {
        this.days = days;
        this.count = count;
        this.kind = kind;
    }
}
