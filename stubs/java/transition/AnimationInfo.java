// Stand-in for androidx.transition's record of a running animator: its view, window, values and transition.
package transition;

import android.view.View;
import android.view.WindowId;

import androidx.transition.Transition;

public final class AnimationInfo {
    public final View view;
    public final WindowId windowId;
    public final TransitionValues values;
    public final Transition transition;

    public AnimationInfo(View view, WindowId windowId, TransitionValues values, Transition transition) {
        this.view = view;
        this.windowId = windowId;
        this.values = values;
        this.transition = transition;
    }
}
