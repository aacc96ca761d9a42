/*
 * Listens to a DrawerLayout and reacts only when the drawer that opened or closed is the given
 * NavigationView itself. On open it posts a StartRunnable that carries the view's backHelper. On
 * close it detaches the helper's delegate from the helper's view. If drawerCornerBackAnimation is
 * set, it also resets drawerCornerSize to 0 and reapplies the corners at the view's current width
 * and height. Slide and state-change events are ignored.
 */
package com.google.android.material.navigation;

import android.view.View;

import delegate.CallbackDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import helper.CallbackHelper;
import java.util.Objects;

/**
 * Reacts only to this NavigationView's own drawer opening or closing, so other drawers are
 * ignored.
 */
public final class NavigationDrawerListener implements DrawerLayout.DrawerListener {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public void onDrawerSlide(View view, float offset) {
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public void onDrawerStateChanged(int state) {
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public void onDrawerOpened(View view) {
        NavigationView navigationView = this.navigationView;
        // The check is by reference, because a DrawerLayout can hold several drawers and each
        // event names the drawer view it concerns.
        if (view == navigationView) {
            CallbackHelper helper = navigationView.backHelper;
            // If backHelper is null, this fails here rather than later inside the posted runnable.
            Objects.requireNonNull(helper);
            // Posted so it runs after the open callback returns.
            view.post(new app.dispatch.StartRunnable(helper, 7));
        }
    }

    @Override // androidx.drawerlayout.widget.DrawerLayout.DrawerListener
    public void onDrawerClosed(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            CallbackHelper helper = navigationView.backHelper;
            // Unlike onDrawerOpened, this reads backHelper without a null check, so backHelper
            // must be set before the drawer closes.
            CallbackDelegate delegate = helper.delegate;
            if (delegate != null) {
                delegate.detach(helper.view);
            }
            // Skipped when drawerCornerSize is already 0, so updateDrawerCorners is not called again
            // for an unchanged value.
            if (navigationView.drawerCornerBackAnimation && navigationView.drawerCornerSize != 0) {
                navigationView.drawerCornerSize = 0;
                navigationView.updateDrawerCorners(navigationView.getWidth(), navigationView.getHeight());
            }
        }
    }
}
