// Stand-in for Play Billing's Purchase: a purchased product, acknowledged or not.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final List products;
    private boolean acknowledged;

    public Purchase(String productId) {
        products = Collections.singletonList(productId);
    }

    /** getPurchaseState: 1 is purchased. */
    public int a() {
        // This always reports purchased here; Play Billing can also report pending (2) or
        // unspecified (0).
        return 1;
    }

    /** isAcknowledged */
    public boolean b() {
        return acknowledged;
    }

    /** getProducts */
    public List c() {
        return products;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
