// Stand-in for androidx.webkit's glue to the WebView provider: this host's WebView has no support-library provider, so it refuses as an incompatible provider does.
package webkit;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewGlue {
    public static final WebViewGlue factory = new WebViewGlue();

    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
