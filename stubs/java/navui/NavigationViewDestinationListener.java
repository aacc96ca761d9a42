// Stand-in for androidx.navigation.ui's NavigationView listener: checks the drawer item of the destination shown.
package navui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

import nav.Destination;
import nav.NavigationController;

public class NavigationViewDestinationListener implements NavigationController.OnDestinationChangedListener {
    public final WeakReference<NavigationView> viewRef;
    public final NavigationController controller;

    public NavigationViewDestinationListener(WeakReference<NavigationView> viewRef, NavigationController controller) {
        this.viewRef = viewRef;
        this.controller = controller;
    }

    @Override
    public void onDestinationChanged(NavigationController c, Destination destination, Bundle arguments) {
        NavigationView view = viewRef.get();
        if (view == null) {
            controller.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (NavigationUiHelper.matchDestination(item.getItemId(), destination)) {
                // Items are only checked here; NavigationUI also unchecks items that do not match.
                item.setChecked(true);
            }
        }
    }
}
