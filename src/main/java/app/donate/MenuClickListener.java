/*
 * Handles taps on two MainActivity menu items. Mode 0 calls handle on the activity's mg field and
 * logs any exception; any other mode runs handleMenuSelection. Both modes return true, marking the
 * click as consumed.
 */
package app.donate;

import android.util.Log;
import android.view.MenuItem;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final int mode;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (mode) {
            case 0:
                try {
                    // Only this branch catches exceptions; failures in handleMenuSelection
                    // propagate.
                    this.activity.mg.handle();
                } catch (Exception e) {
                    Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
                }
                return true;
            default:
                this.activity.handleMenuSelection();
                return true;
        }
    }
}
