// Stand-in for Material's BackCallbackDelegate: while attached, Back closes the drawer that holds the NavigationView.
package delegate;

import android.util.TypedValue;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class CallbackDelegate {
    public OnBackPressedCallback callback;

    public void attach(final NavigationView view) {
        if (callback != null || !(view.getContext() instanceof ComponentActivity)) {
            return;
        }
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (view.drawerCornerBackAnimation) {
                    view.drawerCornerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, view.getResources().getDisplayMetrics());
                    view.updateDrawerCorners(view.getWidth(), view.getHeight());
                }
                ((DrawerLayout) view.getParent()).closeDrawer(view);
            }
        };
        ((ComponentActivity) view.getContext()).getOnBackPressedDispatcher().addCallback(callback);
    }

    public void detach(NavigationView view) {
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }
}
