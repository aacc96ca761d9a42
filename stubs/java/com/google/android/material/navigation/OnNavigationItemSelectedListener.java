// Stand-in for Material's NavigationView.OnNavigationItemSelectedListener: the type of the listener NavigationView holds.
package com.google.android.material.navigation;

public interface OnNavigationItemSelectedListener {
}
