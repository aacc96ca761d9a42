// Stand-in for androidx.transition's listener adapter: a listener that ignores every event until a subclass overrides it.
package transition;

import androidx.transition.Transition;

public class TransitionListenerBase {
    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }
}
