// Stand-in for Play Billing's pending-purchases options: the kind of purchases the client accepts.
package purchases;

public final class PurchaseOptions {
    public final int kind;

    public PurchaseOptions(int kind) {
        this.kind = kind;
    }
}
