// Stand-in for Material's NavigationView.OnNavigationItemSelectedListener: the type of the listener NavigationView holds in A.
package com.google.android.material.navigation;

public interface OnNavigationItemSelectedListener {
}
