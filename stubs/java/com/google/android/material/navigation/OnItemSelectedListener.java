// Stand-in for Material's NavigationBarView.OnItemSelectedListener: what a bottom bar keeps as its listener.
package com.google.android.material.navigation;

public interface OnItemSelectedListener {
}
