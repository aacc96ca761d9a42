/*
 * Collects two purchase answers in a and b and reports them to MainActivity only when both are
 * non-zero. Purchases from the purchase flow go through InAppPurchaseListener. handle starts the
 * flow only once e and i are set.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

import app.donate.InAppPurchaseListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.o_2;
import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

import java.util.List;

/**
 * The billing manager. a and b hold the in-app and subscription answers (0 none yet, 1 not bought, 2 bought);
 * once both are in they are reported to the activity. It also receives the purchase flow's purchases.
 */
public final class l4_2 implements o_2 {
    public int a;
    public int b;
    public MainActivity c;
    public MainActivity d;
    public c_2 e;
    public String f;
    public String g;
    public String h;
    public m_2 i;

    public void a() {
        // Nothing is reported while either answer is 0. For example, a = 2 and b = 1 gives
        // onPurchaseStateChanged(true, false).
        if (a != 0 && b != 0) {
            c.onPurchaseStateChanged(a == 2, b == 2);
        }
    }

    /** Acknowledges a purchase, which the store otherwise refunds. */
    public void b(Purchase purchase) {
        e.acknowledgePurchase(purchase);
    }

    /** Purchases updated by the purchase flow are handled like the in-app query's answer. */
    @Override
    public void a(h_2 result, List purchases) {
        new InAppPurchaseListener(this).a(result, purchases);
    }

    /** Launches the purchase flow for the queried product. */
    public void handle() {
        // e and i stay null until they are assigned, so calling handle earlier only logs under tag
        // f.
        if (e == null || i == null) {
            Log.d(f, "DonateClient::handle::product not queried");
            return;
        }
        e.launchBillingFlow(d, i);
    }
}
