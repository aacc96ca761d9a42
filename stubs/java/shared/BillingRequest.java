// Stand-in for androidx.webkit's WebView provider adapter: the boundary interface it wraps.
package shared;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class BillingRequest {
    public final int kind;
    public final boolean flag;
    public WebViewProviderBoundaryInterface target;

    public BillingRequest(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
