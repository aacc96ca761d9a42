// Stand-in for androidx.navigation.ui's NavigationUI helpers: menu id matching and the bottom sheet around a view.
package navui;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import nav.Destination;

public final class NavigationUiHelper {
    /** True when the destination or one of its parent graphs has this id. */
    public static boolean matchDestination(int id, Destination destination) {
        for (Destination d = destination; d != null; d = d.parent) {
            if (d.id == id) {
                return true;
            }
        }
        return false;
    }

    public static BottomSheetBehavior findBottomSheetBehavior(View view) {
        for (ViewParent v = view.getParent(); v instanceof View; v = v.getParent()) {
            // The behavior is read from the view tag here; NavigationUI takes it from
            // CoordinatorLayout's layout params.
            if (((View) v).getTag() instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior) ((View) v).getTag();
            }
        }
        return null;
    }
}
