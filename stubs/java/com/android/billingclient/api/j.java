// Stand-in for Play Billing's PricingPhase: a formatted price and its billing period (e.g. P1M).
package com.android.billingclient.api;

public final class j {
    public Object a;
    public String b;
}
