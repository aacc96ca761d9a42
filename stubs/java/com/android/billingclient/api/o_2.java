// Stand-in for Play Billing's purchases listeners: told the purchases that a query or a purchase flow found.
package com.android.billingclient.api;

import java.util.List;

public interface o_2 {
    void a(h_2 result, List purchases);
}
