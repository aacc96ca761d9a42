// Stand-in for androidx.transition's scene listener: when a transition ends it leaves its scene root's running list.
package transition;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;

import java.util.ArrayList;

public final class RunningTransitionRemover extends TransitionListenerBase {
    public final TransitionStarter starter;
    public final ArrayMap runningTransitions;

    public RunningTransitionRemover(TransitionStarter starter, ArrayMap runningTransitions) {
        this.starter = starter;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        ArrayList running = (ArrayList) runningTransitions.get(starter.sceneRoot);
        if (running != null) {
            running.remove(transition);
        }
        transition.removeListener(this);
    }
}
