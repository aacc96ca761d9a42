// Stand-in for androidx.webkit's WebView provider adapter: the boundary interface it wraps.
package webkit;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProviderAdapter {
    public final int kind;
    public final boolean flag;
    public WebViewProviderBoundaryInterface target;

    public WebViewProviderAdapter(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
