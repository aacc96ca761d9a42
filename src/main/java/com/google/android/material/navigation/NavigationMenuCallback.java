/*
 * Turns a NavigationView menu tap into a navigation on a NavController. It takes the controller
 * and the view from the IndexedListener stored as the view's listener. It then builds NavOptions
 * whose animations depend on the target destination and whose pop-up target depends on the item's
 * menu category. It navigates and counts the tap as handled only when the controller lands on a
 * destination that matches the item. A handled tap closes the enclosing drawer or hides the
 * enclosing bottom sheet. The method returns false when no listener is set or the navigation did
 * not match.
 */
package com.google.android.material.navigation;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.customview.widget.Openable;

import listeners.IndexedListener;
import nav.ActivityDestination;
import nav.Destination;
import nav.DestinationGraph;
import nav.NavOptions;
import nav.NavigationController;
import names.DisplayNames;
import navgraph.GraphUtils;
import navui.NavigationUiHelper;

/**
 * NavigationView menu callback that routes item selection through the NavController held by the
 * IndexedListener in the view's listener field.
 */
public final class NavigationMenuCallback implements MenuBuilder.Callback {
    public final NavigationView navigationView;

    public NavigationMenuCallback(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        OnNavigationItemSelectedListener itemListener = this.navigationView.listener;
        if (itemListener != null) {
            // The listener must be an IndexedListener, because its navController and
            // navigationView drive everything that follows.
            IndexedListener handler = (IndexedListener) itemListener;
            NavigationController navController = handler.navController;
            View view = handler.navigationView;
            Destination currentDestination = navController.getCurrentDestination();
            // The item id is looked up from the current destination's parent graph.
            DestinationGraph parentGraph = currentDestination.parent;
            int enterAnim;
            int exitAnim;
            int popEnterAnim;
            int popExitAnim;
            // Activity destinations take view animations, all others take animators
            if (parentGraph.findNode(menuItem.getItemId(), parentGraph, null, false) instanceof ActivityDestination) {
                enterAnim = R.anim.nav_default_enter_anim;
                exitAnim = R.anim.nav_default_exit_anim;
                popEnterAnim = R.anim.nav_default_pop_enter_anim;
                popExitAnim = R.anim.nav_default_pop_exit_anim;
            } else {
                enterAnim = R.animator.nav_default_enter_anim;
                exitAnim = R.animator.nav_default_exit_anim;
                popEnterAnim = R.animator.nav_default_pop_enter_anim;
                popExitAnim = R.animator.nav_default_pop_exit_anim;
            }
            int popUpToId;
            boolean saveState;
            // Items outside the secondary category pop back to the start destination
            if ((menuItem.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
                // Example: an item whose order has no CATEGORY_SECONDARY bits, such as order 0,
                // pops up to the start destination's id with saveState true. An item added in the
                // secondary category gets popUpToId -1 and saveState false.
                popUpToId = GraphUtils.findStartDestination(navController.getGraph()).id;
                saveState = true;
            } else {
                saveState = false;
                popUpToId = -1;
            }
            // The first two flags are true and the fourth is false for every item. Only popUpToId,
            // saveState and the four animation ids vary.
            NavOptions options = new NavOptions(true, true, popUpToId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            // Stays false unless navigate succeeds and the resulting current destination matches
            // the item id.
            boolean handled = false;
            try {
                // An IllegalArgumentException from navigate is caught below and only logged, which
                // leaves handled false. The log message treats it as the item id not being found
                // from the current destination.
                navController.navigate(menuItem.getItemId(), options);
                Destination destination = navController.getCurrentDestination();
                // matchDestination decides whether the new current destination belongs to the item
                // id. A null destination counts as no match.
                if (destination != null && NavigationUiHelper.matchDestination(menuItem.getItemId(), destination)) {
                    handled = true;
                }
            } catch (IllegalArgumentException e) {
                int itemId = menuItem.getItemId();
                StringBuilder message = new StringBuilder("Ignoring onNavDestinationSelected for MenuItem ").append(DisplayNames.getDisplayName(navController.context, itemId)).append(" as it cannot be found from the current destination ");
                message.append(navController.getCurrentDestination());
                Log.i("NavigationUI", message.toString(), e);
            }
            // The drawer or bottom sheet is acted on only after a matched navigation. On failure
            // it is left as it is.
            if (handled) {
                ViewParent parent = view.getParent();
                // A drawer parent is closed. Otherwise the bottom sheet behaviour found from the
                // view, if there is one, is hidden.
                if (parent instanceof Openable) {
                    ((DrawerLayout) ((Openable) parent)).closeDrawers();
                } else {
                    BottomSheetBehavior behavior = NavigationUiHelper.findBottomSheetBehavior(view);
                    if (behavior != null) {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }
}
