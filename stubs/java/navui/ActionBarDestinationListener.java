// Stand-in for androidx.navigation.ui's ActionBarOnDestinationChangedListener: the toolbar title follows the destination's label; the home button is the drawer icon on top-level screens and an arrow elsewhere.
package navui;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import config.AppBarConfiguration;
import nav.Destination;
import nav.NavigationController;

public class ActionBarDestinationListener implements NavigationController.OnDestinationChangedListener {
    public final AppCompatActivity activity;
    public final AppBarConfiguration configuration;
    public DrawerArrowDrawable arrow;

    public ActionBarDestinationListener(AppCompatActivity activity, AppBarConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavigationController controller, Destination destination, Bundle arguments) {
        ActionBar bar = activity.getSupportActionBar();
        if (destination.label != null) {
            // The label is set as is; the navigation-ui listener fills its {argument} placeholders
            // from the arguments and animates the arrow.
            bar.setTitle(destination.label);
        }
        boolean topLevel = configuration.isTopLevel(destination);
        if (topLevel && configuration.drawerLayout == null) {
            bar.setDisplayHomeAsUpEnabled(false);
            return;
        }
        if (arrow == null) {
            arrow = new DrawerArrowDrawable(bar.getThemedContext());
        }
        arrow.setProgress(topLevel ? 0f : 1f);
        bar.setHomeAsUpIndicator(arrow);
        bar.setDisplayHomeAsUpEnabled(true);
    }
}
