// Stand-in for Play Billing's QueryProductDetailsParams: the products to query.
package billing;

import java.util.List;

import common.ClientOptions;

public final class BillingRequest {
    public final List products;

    /**
     * The list is taken as given here; Play Billing rejects an empty list or products of mixed
     * types.
     */
    public BillingRequest(ClientOptions options) {
        products = options.productList;
    }
}
