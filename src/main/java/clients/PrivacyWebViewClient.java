/*
 * Decides how the WebView handles navigation. For kind 3 it loads the requested URL into the same
 * view and reports the request handled. Any other kind returns false, so the WebView loads the URL
 * itself as usual.
 */
package clients;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvitro.quickmp3audiorecorderprohd2.PrivacyPolicyActivity;

/** Kind 3: keeps the privacy policy's links inside the activity's WebView. */
public final class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;
    public final int kind;

    public PrivacyWebViewClient(PrivacyPolicyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.kind) {
            case 3:
                view.loadUrl(request.getUrl().toString());
                return true;
            default:
                return false;
        }
    }
}
