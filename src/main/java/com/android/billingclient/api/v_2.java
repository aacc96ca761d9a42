package com.android.billingclient.api;

/** A status code with its value: MyService's player state (b) and current song (s). */
public final class v_2 {
    public int b;
    public Object s;
}
