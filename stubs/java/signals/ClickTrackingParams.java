// Stand-in for the ads SDK's click tracker: the view clicked, the signal appenders and the handler that reports the click URL.
package signals;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Map;

import com.google.android.gms.internal.ads.xh0;

public final class ClickTrackingParams {
    public Context context;
    public WebView webView;
    public xh0 dispatcher;
    public xh0 signalAppender;
    public final ClickHandler clickHandler = new ClickHandler();

    /** Keeps each reported click URL. */
    public static final class ClickHandler {
        public final ArrayList<String> reported = new ArrayList<>();

        public synchronized void report(String url, Map<String, String> headers, byte[] body) {
            reported.add(url);
        }
    }
}
