// Stand-in for androidx.navigation's NavDeepLinkBuilder.DeepLinkDestination: one destination id of a built deep link with its arguments.
package nav;

import android.os.Bundle;

public class DeepLinkDestination {
    public final int id;
    public final Bundle args;

    public DeepLinkDestination(int id, Bundle args) {
        this.id = id;
        this.args = args;
    }
}
