// Stand-in for Material's navigation-item listener type: what a bottom bar keeps as its listener.
package com.google.android.material.navigation;

public interface m_2 {
}
