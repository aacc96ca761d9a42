/*
 * Mutable holder of one activity reference, typed as Object and null until assigned.
 */
package app.share;

/** The activity that a text share is started from. */
public final class SpaceAudioHost {
    public Object activity;
}
