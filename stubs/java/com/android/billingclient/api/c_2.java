// Stand-in for Play Billing's BillingClient: answers unpaid (no purchase owned, the purchase flow ends without one); only a test's setTestPurchase sets one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import billing.BillingRequest;
import billing.ProductBuilder;
import purchases.PurchaseOptions;

public class c_2 {
    public static final String ACTION_PURCHASE = "com.android.billingclient.api.PURCHASE";
    private static String testPurchaseType;
    private static Purchase testPurchase;

    public final o_2 listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    public c_2(PurchaseOptions options, Context context) {
        this(options, context, null);
    }

    public c_2(PurchaseOptions options, Context context, o_2 listener) {
        this.listener = listener;
    }

    /** For tests only: the purchase of the given type ("inapp" or "subs") the store reports as owned; null for none. */
    public static void setTestPurchase(String type, Purchase purchase) {
        testPurchaseType = type;
        testPurchase = purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The connection always succeeds here with code 0 on the next main-looper turn, and no
        // store service is contacted; the library binds to the Play Store and can fail or
        // disconnect.
        connected = true;
        main.post(() -> stateListener.querySkuDetails(new h_2(0)));
    }

    private h_2 result() {
        return new h_2(connected ? 0 : -1);
    }

    /** queryProductDetailsAsync */
    public void d(BillingRequest request, n_2 detailsListener) {
        ArrayList details = new ArrayList();
        for (Object item : request.products) {
            ProductBuilder product = (ProductBuilder) item;
            // Every requested product gets details here; Play Billing returns only products that
            // are set up for the app.
            details.add(new m_2(product.productId, product.productType));
        }
        h_2 result = result();
        main.post(() -> detailsListener.b(result, connected ? details : new ArrayList()));
    }

    /** queryPurchasesAsync */
    public void m(String type, o_2 purchasesListener) {
        ArrayList owned = new ArrayList();
        if (connected && testPurchase != null && type.equals(testPurchaseType)) {
            owned.add(testPurchase);
        }
        h_2 result = result();
        main.post(() -> purchasesListener.a(result, owned));
    }

    /** launchBillingFlow: the purchase screen is shown, and the flow ends canceled (code 1) with no purchase. */
    public h_2 launchBillingFlow(Activity activity, m_2 product) {
        if (!connected) {
            return result();
        }
        activity.startActivity(new Intent(ACTION_PURCHASE).putExtra("productId", (String) product.c));
        main.post(() -> listener.a(new h_2(1), null));
        return result();
    }

    public void acknowledgePurchase(Purchase purchase) {
        purchase.acknowledge();
    }
}
