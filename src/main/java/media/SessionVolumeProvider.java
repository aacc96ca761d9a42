/*
 * Turns a volume-key direction into a MainService call: a positive value means up, a negative
 * value means down, and zero is dropped.
 */
package media;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

/**
 * Volume provider of MainService's media session (kind 24): holds the framework provider it
 * creates and turns each volume key step into MainService.onVolumeChanged.
 */
public final class SessionVolumeProvider {
    public final Object target;
    public final int kind;
    public Object volumeProvider;

    public SessionVolumeProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** direction: 1 up, -1 down, 0 released. */
    public void onAdjustVolume(int direction) {
        // Only the sign matters, so a step of 3 counts the same as a step of 1.
        if (direction != 0) {
            ((MainService) target).onVolumeChanged(direction > 0);
        }
    }
}
