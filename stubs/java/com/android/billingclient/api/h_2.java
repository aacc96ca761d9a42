// Stand-in for Play Billing's BillingResult: the response code of a billing call (0 OK, 1 user canceled).
package com.android.billingclient.api;

public final class h_2 {
    public final int a;

    public h_2(int responseCode) {
        a = responseCode;
    }
}
