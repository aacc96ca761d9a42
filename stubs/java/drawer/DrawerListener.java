// Stand-in for the drawer listener type p_2 implements: DrawerLayout's own listener.
package drawer;

import androidx.drawerlayout.widget.DrawerLayout;

public interface DrawerListener extends DrawerLayout.DrawerListener {
}
