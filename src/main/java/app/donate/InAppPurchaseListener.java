/*
 * Handles the one-time ("inapp") product's results: a purchase-query result and a product-details
 * result. Both write back into the l4_2 object given to the constructor. Each handler takes its
 * log tag from f and the id it matches against from g, stores an outcome in field a and then calls
 * a(). Field a becomes 2 after a matching counted purchase, and 1 when the list is empty or null,
 * the response code is 1, or no match sets it.
 */
package app.donate;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.google.android.gms.internal.ads.l4_2;

import java.util.ArrayList;
import java.util.List;

public final class InAppPurchaseListener implements
        o_2,
        n_2 {

    public final l4_2 client;

    public InAppPurchaseListener(l4_2 billingClient) {
        client = billingClient;
    }

    @Override
    public void a(h_2 result, List purchases) {
        l4_2 manager = client;
        try {
            // Only response code 0 is examined in detail and code 1 sets a to 1. Any other code
            // leaves a unchanged and calls nothing.
            if (result.a == 0) {

                if (purchases != null && purchases.size() != 0) {
                    for (Object item : purchases) {
                        Purchase purchase = (Purchase) item;
                        if (purchase.c().contains((String) manager.g)) {
                            Log.d((String) manager.f, "TEST: queryPurchase:INAPP" + purchase.b() + " " + purchase.a());
                            // Only items whose a() returns 1 count. Those not yet marked by b() go
                            // to manager.b first, then a becomes 2 and a() is called once per such
                            // item.
                            if (purchase.a() == 1) {
                                if (!purchase.b()) {
                                    manager.b(purchase);
                                    Log.d((String) manager.f, "TEST: ACKNOWLADGED");
                                }

                                manager.a = 2;
                                manager.a();
                            }
                        }
                    }
                    // A value of 0 after the loop means no item set 2, so the outcome becomes 1. A
                    // value already 1 or 2 is left alone, and a() is not called again.
                    if (manager.a == 0) {
                        manager.a = 1;
                        manager.a();
                    }
                } else {
                    Log.d((String) manager.f, "TEST:PURCHASE::INAPP:onQueryPurchasesResponse::size 0 or NULL");
                    manager.a = 1;
                    manager.a();
                }
            } else if (result.a == 1) {
                Log.d((String) manager.f, "TEST:PURCHASE::INAPP:onQueryPurchasesResponse::Cenceled");
                manager.a = 1;
                manager.a();
            }
        } catch (Exception e) {
            String message = e.toString();
            Log.e((String) manager.f, message);
        }
    }

    @Override
    public void b(h_2 result, ArrayList products) {

        l4_2 manager = client;

        try {
            // An empty list sets a to 1 and calls a() only if a is not already 1. A null list
            // throws here and lands in the catch, which sets 1 and calls a() without that check.
            if (products.size() == 0) {
                Log.d((String) manager.f, "TEST:queryProduct::queryProductDetailsAsync::List Empty or NULL");
                if (manager.a != 1) {
                    manager.a = 1;
                    manager.a();
                }
            } else {
                for (Object item : products) {
                    m_2 product = (m_2) item;
                    String tag = (String) manager.f;
                    String productId = product.c.toString();
                    Log.d(tag, "TEST::queryProduct:INAPP:" + productId);
                    // Details are stored in i only for a code-0 response whose id equals g. If
                    // several match, the last one wins.
                    if (result.a == 0 && productId.equals((String) manager.g)) {
                        Log.d((String) manager.f, "TEST:queryProduct:INAPP:" + productId);
                        manager.i = product;
                    }
                }
            }
        } catch (Exception e) {
            String message = e.toString();
            Log.e((String) manager.f, message);
            manager.a = 1;
            manager.a();
        }

    }

}
