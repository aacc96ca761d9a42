/*
 * Finishes a transition begun by SceneTransitions once the scene root is about to draw. onPreDraw
 * takes the root off the pending list and registers the transition as running. It then captures
 * end values, pairs them with the earlier start values, cancels conflicting animators in the same
 * window and starts the new ones. If the root detaches first, onViewDetachedFromWindow drops the
 * pending state, resumes paused transitions and clears the captured start values. Both callbacks
 * unregister both listeners, so only the first one to fire does any work.
 */
package transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionValuesMaps;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * beginTransition sets both fields before registering the listeners, and they must be non-null
     * when a callback runs.
     */
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        int i;
        ViewGroup sceneRoot = this.sceneRoot;
        // Unregistering first makes this a one-shot listener for this root.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        ArrayList list = SceneTransitions.pendingScenes;
        ViewGroup sceneRoot2 = this.sceneRoot;
        // When the root is no longer pending, nothing is started, and returning true lets the
        // frame draw either way.
        if (!list.remove(sceneRoot2)) {
            return true;
        }
        ArrayMap runningTransitions = SceneTransitions.getRunningTransitions();
        // The running list is created on first use. If other transitions are already running, a
        // copy is kept so they can be resumed after end values are captured.
        ArrayList arrayList = (ArrayList) runningTransitions.get(sceneRoot2);
        ArrayList arrayList2 = null;
        if (arrayList == null) {
            arrayList = new ArrayList();
            runningTransitions.put(sceneRoot2, arrayList);
        } else if (arrayList.size() > 0) {
            arrayList2 = new ArrayList(arrayList);
        }
        Transition transition = this.transition;
        arrayList.add(transition);
        transition.addListener(new RunningTransitionRemover(this, runningTransitions));
        // End values are captured while earlier transitions on this root are still paused, and
        // only afterwards are those resumed.
        transition.captureValues(sceneRoot2, false);
        if (arrayList2 != null) {
            Iterator iterator = arrayList2.iterator();
            while (iterator.hasNext()) {
                ((Transition) iterator.next()).resume(sceneRoot2);
            }
        }
        // The fresh lists receive start and end values at equal indices. The working maps are
        // copies, so matching can remove entries without altering the transition's own captured
        // maps.
        transition.mStartValuesList = new ArrayList();
        transition.mEndValuesList = new ArrayList();
        TransitionValuesMaps transitionValuesMaps = transition.mStartValues;
        TransitionValuesMaps transitionValuesMaps2 = transition.mEndValues;
        SimpleArrayMap simpleArrayMap = new ArrayMap(transitionValuesMaps.mViewValues);
        SimpleArrayMap simpleArrayMap2 = new ArrayMap(transitionValuesMaps2.mViewValues);
        int i2 = 0;
        while (true) {
            // Each mMatchOrder entry runs one matching pass, in order: 1 pairs the same view
            // object, while 2, 3 and 4 pair views found under one key in the name, id and item-id
            // maps. Other values do nothing. Every pair is removed from both working maps, so
            // later passes see only unmatched views. For example, with order 3 then 1, views
            // sharing an id are paired first and the instance pass handles only the rest.
            int[] iArr = transition.mMatchOrder;
            if (i2 < iArr.length) {
                int i3 = iArr[i2];
                if (i3 != 1) {
                    if (i3 != 2) {
                        if (i3 != 3) {
                            if (i3 == 4) {
                                LongSparseArray longSparseArray = transitionValuesMaps.mItemIdValues;
                                int size = longSparseArray.size();
                                for (int i4 = 0; i4 < size; i4++) {
                                    View view = (View) longSparseArray.valueAt(i4);
                                    if (view != null && transition.isValidTarget(view)) {
                                        long keyAt = longSparseArray.keyAt(i4);
                                        View view2 = (View) transitionValuesMaps2.mItemIdValues.get(keyAt);
                                        if (view2 != null && transition.isValidTarget(view2)) {
                                            TransitionValues transitionValues = (TransitionValues) simpleArrayMap.get(view);
                                            TransitionValues transitionValues2 = (TransitionValues) simpleArrayMap2.get(view2);
                                            // Both views need captured values; otherwise neither
                                            // side is removed, and each may still pair in a later
                                            // pass or end up unmatched.
                                            if (transitionValues != null && transitionValues2 != null) {
                                                transition.mStartValuesList.add(transitionValues);
                                                transition.mEndValuesList.add(transitionValues2);
                                                simpleArrayMap.remove(view);
                                                simpleArrayMap2.remove(view2);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            SparseArray sparseArray = transitionValuesMaps.mIdValues;
                            SparseArray sparseArray2 = transitionValuesMaps2.mIdValues;
                            int size2 = sparseArray.size();
                            for (int i5 = 0; i5 < size2; i5++) {
                                View view3 = (View) sparseArray.valueAt(i5);
                                if (view3 != null && transition.isValidTarget(view3)) {
                                    View view4 = (View) sparseArray2.get(sparseArray.keyAt(i5));
                                    if (view4 != null && transition.isValidTarget(view4)) {
                                        TransitionValues transitionValues3 = (TransitionValues) simpleArrayMap.get(view3);
                                        TransitionValues transitionValues4 = (TransitionValues) simpleArrayMap2.get(view4);
                                        if (transitionValues3 != null && transitionValues4 != null) {
                                            transition.mStartValuesList.add(transitionValues3);
                                            transition.mEndValuesList.add(transitionValues4);
                                            simpleArrayMap.remove(view3);
                                            simpleArrayMap2.remove(view4);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        SimpleArrayMap simpleArrayMap3 = transitionValuesMaps.mNameValues;
                        ArrayMap arrayMap = transitionValuesMaps2.mNameValues;
                        int size3 = simpleArrayMap3.size();
                        for (int i6 = 0; i6 < size3; i6++) {
                            View view5 = (View) simpleArrayMap3.valueAt(i6);
                            if (view5 != null && transition.isValidTarget(view5)) {
                                View view6 = (View) arrayMap.get(simpleArrayMap3.keyAt(i6));
                                if (view6 != null && transition.isValidTarget(view6)) {
                                    TransitionValues transitionValues5 = (TransitionValues) simpleArrayMap.get(view5);
                                    TransitionValues transitionValues6 = (TransitionValues) simpleArrayMap2.get(view6);
                                    if (transitionValues5 != null && transitionValues6 != null) {
                                        transition.mStartValuesList.add(transitionValues5);
                                        transition.mEndValuesList.add(transitionValues6);
                                        simpleArrayMap.remove(view5);
                                        simpleArrayMap2.remove(view6);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Walks backwards because removeAt shifts later entries, and looks up the end
                    // value by the very same view object.
                    for (int i7 = simpleArrayMap.size() - 1; i7 >= 0; i7--) {
                        TransitionValues transitionValues2;
                        View view7 = (View) simpleArrayMap.keyAt(i7);
                        if (view7 != null && transition.isValidTarget(view7) && (transitionValues2 = (TransitionValues) simpleArrayMap2.remove(view7)) != null) {
                            if (!transition.isValidTarget(transitionValues2.view)) {
                                continue;
                            } else {
                                TransitionValues transitionValues7 = (TransitionValues) simpleArrayMap.removeAt(i7);
                                transition.mStartValuesList.add(transitionValues7);
                                transition.mEndValuesList.add(transitionValues2);
                            }
                        }
                    }
                }
                i2++;
            } else {
                break;
            }
        }
        // Start values left unmatched are paired with null, marking views that disappear.
        for (i = 0; i < simpleArrayMap.size(); i++) {
            TransitionValues transitionValues8 = (TransitionValues) simpleArrayMap.valueAt(i);
            if (transition.isValidTarget(transitionValues8.view)) {
                transition.mStartValuesList.add(transitionValues8);
                transition.mEndValuesList.add(null);
            }
        }
        // End values left unmatched are paired with null starts, marking views that appear, so
        // both lists keep the same length.
        for (int i8 = 0; i8 < simpleArrayMap2.size(); i8++) {
            TransitionValues transitionValues = (TransitionValues) simpleArrayMap2.valueAt(i8);
            if (transition.isValidTarget(transitionValues.view)) {
                transition.mEndValuesList.add(transitionValues);
                transition.mStartValuesList.add(null);
            }
        }
        // Checks every running animator from the end, because entries can be removed. Only
        // animators in this window whose view has values captured here are considered. When the
        // owning transition reports that the values differ, a started or running animator is
        // cancelled and an idle one is removed from the map.
        SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
        int size4 = runningAnimators.size();
        WindowId windowId = sceneRoot2.getWindowId();
        for (int i9 = size4 - 1; i9 >= 0; i9--) {
            Animator animator = (Animator) runningAnimators.keyAt(i9);
            if (animator != null) {
                View view;
                AnimationInfo animationInfo = (AnimationInfo) runningAnimators.get(animator);
                if (animationInfo != null && (view = animationInfo.view) != null && windowId.equals(animationInfo.windowId)) {
                    TransitionValues transitionValues = transition.getTransitionValues(view, true);
                    TransitionValues matchedTransitionValues = transition.getMatchedTransitionValues(view, true);
                    // When neither lookup finds values, the end-value map entry for the view is
                    // used.
                    if (transitionValues == null && matchedTransitionValues == null) {
                        matchedTransitionValues = (TransitionValues) transition.mEndValues.mViewValues.get(view);
                    }
                    if (transitionValues != null || matchedTransitionValues != null) {
                        TransitionValues transitionValues9 = animationInfo.values;
                        Transition transition2 = animationInfo.transition;
                        if (transition2.isTransitionRequired(transitionValues9, matchedTransitionValues)) {
                            transition2.getRootTransition().getClass();
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnimators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
        }
        // Animators are built from the full captured maps and the paired lists and then started,
        // and returning true lets this frame draw.
        transition.createAnimators(sceneRoot2, transition.mStartValues, transition.mEndValues, transition.mStartValuesList, transition.mEndValuesList);
        transition.runAnimators();
        return true;
    }

    /**
     * Attaching needs no action; only detaching cancels the pending start.
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    /**
     * Undoes beginTransition when the root leaves the window before drawing: it unregisters both
     * listeners, drops the pending mark, resumes transitions paused on the root and clears the
     * clone's captured start values.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewGroup sceneRoot = this.sceneRoot;
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        ArrayList list = SceneTransitions.pendingScenes;
        ViewGroup sceneRoot2 = this.sceneRoot;
        list.remove(sceneRoot2);
        ArrayList arrayList = (ArrayList) SceneTransitions.getRunningTransitions().get(sceneRoot2);
        if (arrayList != null && arrayList.size() > 0) {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                ((Transition) iterator.next()).resume(sceneRoot2);
            }
        }
        transition.clearValues(true);
    }
}
