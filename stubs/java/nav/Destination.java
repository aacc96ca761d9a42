// Stand-in for androidx.navigation's NavDestination: one node of the navigation graph (a fragment by class name) with its label, default arguments and deep links.
package nav;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import navrequest.DeepLinkRequest;

public class Destination {
    static final Pattern ARG = Pattern.compile("\\{(.+?)\\}");

    public int id;
    public DestinationGraph parent;
    public CharSequence label;
    public String className;
    public final Bundle defaultArgs = new Bundle();
    public final ArrayList<String> deepLinks = new ArrayList<>();

    public Bundle addDefaultArgs(Object args) {
        // Always a new Bundle here; NavDestination gives null when both args and the defaults are
        // empty.
        Bundle merged = new Bundle(defaultArgs);
        if (args != null) {
            merged.putAll((Bundle) args);
        }
        return merged;
    }

    /** Matches the request's URI with this node's deep links; {name} parts become string arguments. */
    public DeepLinkMatch matchLink(DeepLinkRequest request) {
        // Only the URI is compared here; androidx.navigation also matches the action and MIME
        // type, and reads query parameters.
        if (request.uri == null) {
            return null;
        }
        for (String link : deepLinks) {
            ArrayList<String> names = new ArrayList<>();
            StringBuilder regex = new StringBuilder();
            Matcher m = ARG.matcher(link);
            int at = 0;
            while (m.find()) {
                regex.append(Pattern.quote(link.substring(at, m.start()))).append("([^/?#]+)");
                names.add(m.group(1));
                at = m.end();
            }
            regex.append(Pattern.quote(link.substring(at)));
            Matcher uri = Pattern.compile(regex.toString()).matcher(request.uri.toString());
            if (uri.matches()) {
                Bundle args = new Bundle();
                for (int i = 0; i < names.size(); i++) {
                    args.putString(names.get(i), Uri.decode(uri.group(i + 1)));
                }
                return new DeepLinkMatch(this, args);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + (label != null ? label : className) + ")";
    }
}
