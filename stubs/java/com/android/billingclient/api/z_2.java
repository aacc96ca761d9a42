// Stand-in for Play Billing's client with billing overrides for testing: it answers exactly as the plain client does.
package com.android.billingclient.api;

import android.content.Context;

import purchases.PurchaseOptions;

public final class z_2 extends c_2 {
    public z_2(PurchaseOptions options, Context context) {
        super(options, context);
    }

    public z_2(PurchaseOptions options, Context context, o_2 listener) {
        super(options, context, listener);
    }
}
