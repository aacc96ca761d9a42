// Stand-in for androidx.transition's Transition: captures a scene root's views before and after a change, pairs them,
// and runs the animators that createAnimator makes for each changed pair; listeners hear start and end.
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;


import java.util.ArrayList;
import java.util.Objects;

import transition.AnimationInfo;
import transition.TransitionListenerBase;
import transition.TransitionValues;

public class Transition implements Cloneable {
    private static final ThreadLocal<ArrayMap<Animator, AnimationInfo>> RUNNING_ANIMATORS = new ThreadLocal<>();

    public TransitionValuesMaps mStartValues = new TransitionValuesMaps();
    public TransitionValuesMaps mEndValues = new TransitionValuesMaps();
    public ArrayList mStartValuesList;
    public ArrayList mEndValuesList;
    /** Pairing passes in order: 2 transition name, 1 instance, 3 id, 4 item id. */
    public int[] mMatchOrder = {2, 1, 3, 4};
    /** Views this transition is limited to; empty means every view. */
    public ArrayList<View> mTargets = new ArrayList<>();
    private ArrayList<TransitionListenerBase> listeners = new ArrayList<>();
    private ArrayList<Animator> animators = new ArrayList<>();
    private ArrayList<Animator> currentAnimators = new ArrayList<>();
    private int numInstances;

    public static ArrayMap<Animator, AnimationInfo> getRunningAnimators() {
        ArrayMap<Animator, AnimationInfo> running = RUNNING_ANIMATORS.get();
        if (running == null) {
            running = new ArrayMap<>();
            RUNNING_ANIMATORS.set(running);
        }
        return running;
    }

    /** Makes the animator for one changed view; a transition that animates nothing returns null. */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    public Transition addListener(TransitionListenerBase listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListenerBase listener) {
        listeners.remove(listener);
        return this;
    }

    public boolean isValidTarget(View view) {
        return mTargets.isEmpty() || mTargets.contains(view);
    }

    public void captureValues(ViewGroup sceneRoot, boolean start) {
        clearValues(start);
        capture(sceneRoot, start ? mStartValues : mEndValues);
    }

    private void capture(View view, TransitionValuesMaps maps) {
        // Every view in the tree is recorded here, with no isValidTarget check and no
        // captureStartValues or captureEndValues step; the library records only valid targets and
        // lets the subclass fill in their values.
        maps.mViewValues.put(view, new TransitionValues(view));
        // A repeated id or transition name keeps the last view here; the library stores null for a
        // duplicate, so neither view is paired by it.
        if (view.getId() != View.NO_ID) {
            maps.mIdValues.put(view.getId(), view);
        }
        if (view.getTransitionName() != null) {
            maps.mNameValues.put(view.getTransitionName(), view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                capture(group.getChildAt(i), maps);
            }
        }
    }

    public void clearValues(boolean start) {
        (start ? mStartValues : mEndValues).clear();
    }

    public TransitionValues getTransitionValues(View view, boolean start) {
        return (TransitionValues) (start ? mStartValues : mEndValues).mViewValues.get(view);
    }

    /** The values paired with the view's values on the other side, start or end. */
    public TransitionValues getMatchedTransitionValues(View view, boolean viewInStart) {
        ArrayList side = viewInStart ? mStartValuesList : mEndValuesList;
        ArrayList other = viewInStart ? mEndValuesList : mStartValuesList;
        if (side == null) {
            return null;
        }
        for (int i = 0; i < side.size(); i++) {
            TransitionValues values = (TransitionValues) side.get(i);
            if (values != null && values.view == view) {
                return (TransitionValues) other.get(i);
            }
        }
        return null;
    }

    /** True when some captured value differs between start and end. */
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return false;
        }
        for (Object key : startValues.values.keySet()) {
            if (!Objects.equals(startValues.values.get(key), endValues.values.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** The root transition; a transition outside a set is its own root. */
    public Transition getRootTransition() {
        // This always returns this, even inside a set; the library walks up through the parents to
        // the outermost set.
        return this;
    }

    public void createAnimators(ViewGroup sceneRoot, TransitionValuesMaps startValues, TransitionValuesMaps endValues, ArrayList startValuesList, ArrayList endValuesList) {
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (int i = 0; i < startValuesList.size(); i++) {
            TransitionValues start = (TransitionValues) startValuesList.get(i);
            TransitionValues end = (TransitionValues) endValuesList.get(i);
            if ((start == null && end == null) || (start != null && end != null && !isTransitionRequired(start, end))) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) {
                View view = end != null ? end.view : start.view;
                running.put(animator, new AnimationInfo(view, sceneRoot.getWindowId(), end, this));
                animators.add(animator);
            }
        }
    }

    public void runAnimators() {
        start();
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (Animator animator : animators) {
            if (running.containsKey(animator)) {
                start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator a) {
                        currentAnimators.add(a);
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        running.remove(a);
                        currentAnimators.remove(a);
                        end();
                    }
                });
                // The animator starts here without the transition's duration, start delay or
                // interpolator, which the library sets on each animator first.
                animator.start();
            }
        }
        animators.clear();
        end();
    }

    public void start() {
        if (numInstances++ == 0) {
            for (TransitionListenerBase listener : new ArrayList<>(listeners)) {
                listener.onTransitionStart(this);
            }
        }
    }

    public void end() {
        if (--numInstances == 0) {
            for (TransitionListenerBase listener : new ArrayList<>(listeners)) {
                listener.onTransitionEnd(this);
            }
        }
    }

    public void pause(ViewGroup sceneRoot) {
        // sceneRoot is ignored here and listeners get no onTransitionPause; the library pauses
        // only the running animators of that window and tells the listeners.
        for (Animator animator : currentAnimators) {
            animator.pause();
        }
    }

    public void resume(ViewGroup sceneRoot) {
        for (Animator animator : currentAnimators) {
            animator.resume();
        }
    }

    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            copy.mStartValues = new TransitionValuesMaps();
            copy.mEndValues = new TransitionValuesMaps();
            copy.mStartValuesList = null;
            copy.mEndValuesList = null;
            copy.mTargets = new ArrayList<>(mTargets);
            copy.listeners = new ArrayList<>(listeners);
            copy.animators = new ArrayList<>();
            copy.currentAnimators = new ArrayList<>();
            copy.numInstances = 0;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
