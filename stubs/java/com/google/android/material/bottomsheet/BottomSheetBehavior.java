// Stand-in for Material's BottomSheetBehavior: the state of a bottom sheet view (tagged with this behavior), hidden by STATE_HIDDEN.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public static final int STATE_HIDDEN = 5;
    public final View sheet;
    public int state;

    public BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
        sheet.setTag(this);
    }

    public void setState(int state) {
        this.state = state;
        // Material slides the sheet away; this only sets it GONE.
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
}
