// Stand-in for androidx.navigation's NavDestination.getDisplayName: a resource id as its name, or as a number when it has none.
package names;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayNames {
    public static String getDisplayName(Object context, int id) {
        try {
            return ((Context) context).getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
