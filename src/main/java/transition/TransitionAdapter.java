/*
 * Transition listener with two modes chosen by the constructor. Kind 0 runs the wrapped
 * transition's animators when the listened transition ends, then detaches itself. Kind 1 drives a
 * TransitionSet: it starts the set on the first child start and ends it once the set's listener
 * count reaches zero.
 */
package transition;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public final class TransitionAdapter extends TransitionListenerBase {

    public final int kind;
    public Transition transition;

    /**
     * This constructor leaves transition null, so it must be set to a TransitionSet before any
     * callback, which casts it.
     */
    public TransitionAdapter() {
        this.kind = 1;
    }

    public TransitionAdapter(Transition transition) {
        this.kind = 0;
        this.transition = transition;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (this.kind) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                if (!transitionSet.mStarted) {
                    transitionSet.start();
                    transitionSet.mStarted = true;
                    break;
                }
                break;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.kind) {
            case 0:
                this.transition.runAnimators();
                transition.removeListener(this);
                break;
            default:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                // With a count of 3, the third end brings it to 0, clears mStarted and ends the
                // set.
                int i = transitionSet.mCurrentListeners - 1;
                transitionSet.mCurrentListeners = i;
                if (i == 0) {
                    transitionSet.mStarted = false;
                    transitionSet.end();
                }
                transition.removeListener(this);
                break;
        }
    }
}
