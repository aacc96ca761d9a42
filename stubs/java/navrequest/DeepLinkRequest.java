// Stand-in for androidx.navigation's NavDeepLinkRequest: the URI, action and MIME type of an intent being matched with the graph.
package navrequest;

import android.content.Intent;
import android.net.Uri;

public class DeepLinkRequest {
    public final Uri uri;
    public final String action;
    public final String mimeType;

    public DeepLinkRequest(Intent intent) {
        uri = intent.getData();
        action = intent.getAction();
        mimeType = intent.getType();
    }
}
