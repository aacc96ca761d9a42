package com.android.billingclient.api;

/**
 * A service status as the screens show it: a text (a for the elapsed time) and a state code b
 * (MainService.getDurationText: 1 not set up, 3 recording, 5 destroyed, 6 listening, 11 noise
 * detection, 13 failed; the screens add 2 not running, 4 and 12 starting).
 */
public final class g_2 {
    public String a;
    public int b;

    public g_2(String text, int state) {
        this.a = text;
        this.b = state;
    }
}
