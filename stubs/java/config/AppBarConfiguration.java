// Stand-in for androidx.navigation.ui's AppBarConfiguration: the top-level destination ids and the drawer that Up opens on them.
package config;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Set;

import nav.Destination;

public class AppBarConfiguration {
    public final Set<Integer> topLevelDestinations;
    public final DrawerLayout drawerLayout;

    public AppBarConfiguration(Set<Integer> topLevelDestinations, DrawerLayout drawerLayout) {
        this.topLevelDestinations = topLevelDestinations;
        this.drawerLayout = drawerLayout;
    }

    public boolean isTopLevel(Destination destination) {
        return topLevelDestinations.contains(destination.id);
    }
}
