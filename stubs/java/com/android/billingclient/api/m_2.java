// Stand-in for Play Billing's ProductDetails: a product's id and, for a subscription, its offers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public final Object c;
    public final List h;

    public m_2(String productId, String type) {
        c = productId;
        h = "subs".equals(type) ? new ArrayList() : null;
    }
}
