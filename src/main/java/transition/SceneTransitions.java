/*
 * Runs a transition on a view group across one frame. beginTransition captures start values with a
 * clone of the given or default transition, marks the group pending and registers a
 * TransitionStarter, which finishes the work on the next pre-draw or drops it on detach. Running
 * transitions are tracked per thread in a weakly referenced map from scene root to list.
 */
package transition;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import com.selvitro.quickmp3audiorecorderprohd2.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SceneTransitions {

    public static final AutoTransition defaultTransition = new AutoTransition();
    public static final ThreadLocal runningTransitions = new ThreadLocal();
    public static final ArrayList pendingScenes = new ArrayList();

    public static void beginTransition(ViewGroup viewGroup, Transition transition) {
        ArrayList list = pendingScenes;
        // A root that is already pending, or not yet laid out, is left alone, so at most one
        // transition per root waits for the next frame.
        if (!list.contains(viewGroup) && viewGroup.isLaidOut()) {
            list.add(viewGroup);
            if (transition == null) {
                transition = defaultTransition;
            }
            Transition clone = transition.clone();
            ArrayList arrayList = (ArrayList) getRunningTransitions().get(viewGroup);
            // Transitions still running on this root are paused while start values are captured,
            // and TransitionStarter resumes them later.
            if (arrayList != null && arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).pause(viewGroup);
                }
            }
            clone.captureValues(viewGroup, true);
            // A root already tagged with a current scene throws ClassCastException; otherwise the
            // tag is set to null.
            if (viewGroup.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            viewGroup.setTag(R.id.transition_current_scene, null);
            TransitionStarter transitionStarter = new TransitionStarter();
            transitionStarter.transition  = clone;
            transitionStarter.sceneRoot  = viewGroup;
            viewGroup.addOnAttachStateChangeListener(transitionStarter);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
        }
    }

    /**
     * Returns this thread's root-to-transitions map, creating an empty one when none exists or the
     * weakly held map has been collected.
     */
    public static ArrayMap getRunningTransitions() {
        ThreadLocal threadLocal = runningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null) {
            ArrayMap arrayMap = (ArrayMap) weakReference.get();
            if (arrayMap != null) {
                return arrayMap;
            }
        }
        ArrayMap arrayMap2 = new ArrayMap(0);
        threadLocal.set(new WeakReference(arrayMap2));
        return arrayMap2;
    }
}
