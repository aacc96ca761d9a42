/*
 * Keeps the owner and kind that a bottom-bar item selection is resolved against.
 */
package navigation;

import com.google.android.material.navigation.OnItemSelectedListener;

/**
 * Listener of the Baby screen's bottom bar (kind 24): BottomNavigationMenuCallback reads the screen
 * from owner to open the codecs and streaming dialogs.
 */
public final class BottomBarItemListener implements OnItemSelectedListener {
    /**
     * Typed as Object, so the code that reads it must cast it to the screen it expects.
     */
    public final Object owner;
    public final int kind;

    public BottomBarItemListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
