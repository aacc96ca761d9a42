// Stand-in for Play Billing's BillingClient.Builder: holds the context, pending-purchases options and purchases listener.
package com.android.billingclient.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import purchases.PurchaseOptions;

public final class b_2 {
    public final Context a;
    public PurchaseOptions b;
    public o_2 c;

    public b_2(Context context) {
        a = context;
    }

    /** Whether the app's manifest asks for the testing-overrides client. */
    public boolean a() {
        try {
            ApplicationInfo info = a.getPackageManager().getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
