// Stand-in for Play Billing's QueryProductDetailsParams.Builder: collects the product list.
package common;

import java.util.ArrayList;
import java.util.List;

public final class ClientOptions {
    public final int kind;
    public List productList;

    public ClientOptions(int kind, boolean flag) {
        this.kind = kind;
    }

    public void setProductList(ArrayList products) {
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        productList = products;
    }
}
