package com.android.billingclient.api;

/** A status code (b) with its value (s): MyService's player state, the font provider's result. */
public final class v_2 {
    public int b;
    public Object s;
}
