/*
 * Runs the billing queries when the BillingClientStateListener callback querySkuDetails arrives.
 * It requests product details for the inapp id in g, and for the subs id in h when h is non-empty,
 * then queries existing purchases of both types. Results go to InAppPurchaseListener or to new
 * instances of this class, and both write outcomes into the shared l4_2 object. The inapp side
 * uses field a, the purchase side here uses field b, and each write is followed by a call to a().
 * Every handler catches and logs its own exceptions, so one failed query does not stop the rest.
 */
package app.donate;

import android.util.Log;

import billing.BillingRequest;
import billing.ProductBuilder;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.google.android.gms.internal.ads.l4_2;

import common.ClientOptions;

import java.util.ArrayList;
import java.util.List;

import util.ErrorLogger;

public final class SubsPurchaseListener implements
        BillingClientStateListener,
        o_2,
        n_2 {

    public final l4_2 client;

    public SubsPurchaseListener(l4_2 billingManager) {
        client = billingManager;
    }

    @Override
    public void a(h_2 result, List purchases) {
        l4_2 manager = client;

        try {
            // Unlike the inapp handler, this one checks the list before the response code. An
            // empty or null list sets b to 1 whatever the code. A non-empty list with a code other
            // than 0 or 1 leaves b unchanged.
            if (purchases != null && purchases.size() != 0) {
                if (result.a == 0) {

                    for (Object item : purchases) {
                        Purchase purchase = (Purchase) item;
                        // There is no id filter here: any item whose a() returns 1 sets b to 2.
                        // The log line reads c().get(0), so an item with an empty list throws into
                        // the catch.
                        if (purchase.a() == 1) {
                            Log.d((String) manager.f, "TEST:PURCHASES:SUBS:queryPurchasesAsync::PURCHASED::" + (String) purchase.c().get(0));
                            if (!purchase.b()) {
                                manager.b(purchase);
                            }

                            manager.b = 2;
                            manager.a();
                        }
                    }
                } else if (result.a == 1) {
                    manager.b = 1;
                    manager.a();
                }
            } else {
                Log.d((String) manager.f, "TEST:PURCHASES:SUBS:queryPurchasesAsync::List Empty or NULL");
                manager.b = 1;
                manager.a();
            }

        } catch (Exception e) {
            Log.e((String) manager.f, e.toString());
        }
    }

    @Override
    public void b(h_2 result, ArrayList products) {
        l4_2 manager = client;
        try {
            // An empty subscription list writes to a, the field the inapp details handler also
            // uses, and does so only when a is not already 1.
            if (products.size() == 0) {
                Log.d((String) manager.f, "TEST::queryProduct::SUBS:EMPTY OR NULL");
                if (manager.a != 1) {
                    manager.a = 1;
                    manager.a();
                }
            } else {

                // The log walks the first product's h list, then a.a, then takes field a. Any
                // empty list along this chain throws IndexOutOfBoundsException, which is caught
                // below and passed to ErrorLogger with the prefix.
                Log.d((String) manager.f, "TEST::queryProduct::SUBS::" + ((j) ((l_2) ((m_2) products.get(0)).h.get(0)).a.a.get(0)).a);
                if (products.get(0) != null && result.a == 0) {
                    String subsporsDescr = ((j) ((l_2) ((m_2) products.get(0)).h.get(0)).a.a.get(0)).b;

                    if (subsporsDescr.equals("P1M")) {

                    }
                }

            }

            int productCount = products.size();
        } catch (Exception e) {
            String tag = (String) manager.f;
            ErrorLogger.log(e, new StringBuilder("TEST::queryProduct::SUBS::"), tag);
        }
    }

    public void doNothing() {
        client.getClass();
    }

    @Override
    public void querySkuDetails(h_2 result) {
        l4_2 manager = client;


        // Nothing is requested while e is null. Both blocks check e separately, so each one is
        // skipped on its own.
        if (manager.e != null) {
            try {
                String tag = (String) manager.f;
                Log.d(tag, "DonateClient::querySkuDetails::billing5");

                ArrayList products = new ArrayList();
                ProductBuilder product = new ProductBuilder();
                product.productId = (String) manager.g;
                product.productType = "inapp";
                products.add(product.build());
                // When the list check throws, the catch below skips the subscription details
                // request too. The purchase queries in the second block still run.
                ClientOptions options = new ClientOptions(7, false);
                options.setProductList(products);

                if (options.productList == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                } else {
                    BillingRequest request = new BillingRequest(options);
                    c_2 billingClient = (c_2) manager.e;
                    InAppPurchaseListener inAppListener = new InAppPurchaseListener(manager);
                    billingClient.d(request, inAppListener);
                    // Subscription details are requested only for a non-null, non-empty h, and
                    // only after the inapp request has been issued.
                    if ((String) manager.h != null && !((String) manager.h).equals("")) {
                        ArrayList subsProducts = new ArrayList();
                        ProductBuilder subsProduct = new ProductBuilder();
                        subsProduct.productId = (String) manager.h;
                        subsProduct.productType = "subs";
                        subsProducts.add(subsProduct.build());

                        ClientOptions subsOptions = new ClientOptions(7, false);
                        subsOptions.setProductList(subsProducts);

                        BillingRequest subsRequest;
                        if (subsOptions.productList == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }

                        subsRequest = new BillingRequest(subsOptions);
                        c_2 subsClient = (c_2) manager.e;
                        SubsPurchaseListener subsListener = new SubsPurchaseListener(manager);
                        subsClient.d(subsRequest, subsListener);
                    }
                }
            } catch (Exception e) {
                String message = e.toString();
                Log.e((String) manager.f, message);
            }
        }

        // Existing purchases are queried for both types whatever happened in the details block, as
        // long as e is set.
        String tag = (String) manager.f;
        if (manager.e != null) {
            try {


                c_2 billingClient = (c_2) manager.e;
                InAppPurchaseListener inAppListener = new InAppPurchaseListener(manager);
                // Each type gets its own listener instance, and all of them share manager. Inapp
                // purchase results update a and subscription purchase results update b.
                billingClient.m("inapp", inAppListener);

                billingClient = (c_2) manager.e;
                SubsPurchaseListener subsListener = new SubsPurchaseListener(manager);
                billingClient.m("subs", subsListener);


                Log.d(tag, "DonateClient::querySkuDetails::billing5");
            } catch (Exception e) {
                String message = e.toString();
                Log.e(tag, message);
            }
        }

    }
}
