// Stand-in for Play Billing's ProductDetailsResponseListener: told the details of the queried products.
package com.android.billingclient.api;

import java.util.ArrayList;

public interface n_2 {
    void b(h_2 result, ArrayList products);
}
