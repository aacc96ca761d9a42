// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder: a product id and type ("inapp" or "subs").
package billing;

public final class ProductBuilder {
    public String productId;
    public String productType;

    public ProductBuilder build() {
        if (productId == null || productType == null) {
            throw new IllegalArgumentException("Product id and type must be provided.");
        }
        return this;
    }
}
