// Stand-in for androidx.navigation's NavDestination.DeepLinkMatch: the destination a deep link matched and the arguments read from it.
package nav;

import android.os.Bundle;

public class DeepLinkMatch {
    public final Destination destination;
    public final Bundle matchingArgs;

    public DeepLinkMatch(Destination destination, Bundle matchingArgs) {
        this.destination = destination;
        this.matchingArgs = matchingArgs;
    }
}
