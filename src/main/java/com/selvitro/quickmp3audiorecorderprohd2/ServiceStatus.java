/*
 * A plain mutable pair of a display text and a state code, with no checks on either, so any int
 * can be stored.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

/**
 * A service status as the screens show it: a text (for the elapsed time) and a state code
 * (MainService.getDurationText: 1 not set up, 3 recording, 5 destroyed, 6 listening, 11 noise
 * detection, 13 failed; the screens add 2 not running, 4 and 12 starting).
 */
public final class ServiceStatus {
    public String text;
    /**
     * The screens compare this against the codes listed above.
     */
    public int state;

    public ServiceStatus(String text, int state) {
        this.text = text;
        this.state = state;
    }
}
