// Stand-in for androidx.navigation's NavController: keeps the destination back stack of one NavHostFragment, shows fragment destinations through its child FragmentManager and tells listeners of each change.
package nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.ArrayList;

import names.DisplayNames;
import navgraph.GraphUtils;

public class NavigationController {
    public static final String KEY_DEEP_LINK_IDS = "android-support-nav:controller:deepLinkIds";

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavigationController controller, Destination destination, Bundle arguments);
    }

    public final Context context;
    public final Activity activity;
    public final ArrayDeque<Destination> backQueue = new ArrayDeque<>();
    public boolean deepLinkHandled;
    /** System Back pops the stack while more than one destination is on it. */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (popBackStack(getCurrentDestination().id, true, false)) {
                dispatchOnDestinationChanged();
            }
        }
    };
    public final Fragment host;
    public final DestinationGraph graph;
    public final ArrayList<OnDestinationChangedListener> listeners = new ArrayList<>();
    public int[] anims = new int[4];
    public boolean popping;
    public Destination shown;
    public int shownDepth;

    public NavigationController(Fragment host, int graphResId) {
        this.host = host;
        context = host.requireContext();
        activity = host.requireActivity();
        graph = DestinationGraph.inflate(context, graphResId);
        Intent intent = activity.getIntent();
        int[] ids = intent != null && intent.getExtras() != null ? intent.getExtras().getIntArray(KEY_DEEP_LINK_IDS) : null;
        if (ids != null) {
            for (int id : ids) {
                // Unknown ids are skipped one at a time here; NavController ignores the whole deep
                // link when any id is missing from the graph.
                Destination d = findDestination(id, graph, null, true);
                if (d != null && !(d instanceof DestinationGraph)) {
                    backQueue.add(d);
                }
            }
            deepLinkHandled = !backQueue.isEmpty();
        }
        if (backQueue.isEmpty()) {
            backQueue.add(GraphUtils.findStartDestination(graph));
        }
        dispatchOnDestinationChanged();
    }

    public static Destination findDestination(int id, DestinationGraph graph, Destination skip, boolean searchChildren) {
        return graph.id == id ? graph : graph.findNode(id, graph, skip, searchChildren);
    }

    public Destination getCurrentDestination() {
        return backQueue.peekLast();
    }

    public DestinationGraph getGraph() {
        return graph;
    }

    public DestinationGraph getTopGraph(ArrayDeque<Destination> queue) {
        Destination top = queue.peekLast();
        return top == null ? graph : top instanceof DestinationGraph ? (DestinationGraph) top : top.parent;
    }

    public int getDestinationCountOnBackStack() {
        return backQueue.size();
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        Destination current = getCurrentDestination();
        if (current != null) {
            listener.onDestinationChanged(this, current, current.defaultArgs);
        }
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.remove(listener);
    }

    public void navigate(int id, NavOptions options) {
        // Only destination ids are looked up here; NavController.navigate first tries the id as an
        // action of the current destination.
        Destination dest = findDestination(id, graph, null, true);
        if (dest == null) {
            throw new IllegalArgumentException("Navigation destination " + DisplayNames.getDisplayName(context, id) + " is unknown to this NavController");
        }
        if (dest instanceof DestinationGraph) {
            dest = GraphUtils.findStartDestination((DestinationGraph) dest);
        }
        if (dest instanceof ActivityDestination) {
            activity.startActivity(new Intent().setClassName(context, dest.className).putExtras(dest.defaultArgs));
            return;
        }
        if (options != null && options.popUpToId != -1) {
            popBackStack(options.popUpToId, options.popUpToInclusive, options.popUpToSaveState);
        }
        // Unlike NavController, options.restoreState is never read here.
        if (options == null || !options.singleTop || getCurrentDestination() != dest) {
            backQueue.add(dest);
        }
        popping = false;
        anims = options == null ? new int[4] : new int[]{options.enterAnim, options.exitAnim, options.popEnterAnim, options.popExitAnim};
        dispatchOnDestinationChanged();
    }

    /** Pops up to the entry with this id (and it too when inclusive); false when no such entry is on the stack. */
    public boolean popBackStack(int id, boolean inclusive, boolean saveState) {
        boolean found = false;
        for (Destination d : backQueue) {
            found |= d.id == id;
        }
        if (!found) {
            return false;
        }
        boolean popped = false;
        while (!backQueue.isEmpty()) {
            Destination top = backQueue.peekLast();
            if (top.id == id && !inclusive) {
                break;
            }
            backQueue.removeLast();
            popped = true;
            if (top.id == id) {
                break;
            }
        }
        popping |= popped;
        // Listeners are not told here, while NavController.popBackStack also dispatches the
        // change, so callers must call dispatchOnDestinationChanged; saveState is ignored, unlike
        // NavController, which keeps the popped entries' state.
        return popped;
    }

    /** Shows the destination now on top and tells the listeners; false when the stack is empty. */
    public boolean dispatchOnDestinationChanged() {
        backCallback.setEnabled(backQueue.size() > 1);
        Destination top = getCurrentDestination();
        if (top == null) {
            return false;
        }
        if (top != shown || backQueue.size() != shownDepth) {
            FragmentManager fm = host.getChildFragmentManager();
            Fragment fragment = fm.getFragmentFactory().instantiate(context.getClassLoader(), top.className);
            fragment.setArguments(top.addDefaultArgs(null));
            fm.beginTransaction().setCustomAnimations(anims[popping ? 2 : 0], anims[popping ? 3 : 1])
                    .replace(host.getId(), fragment).setPrimaryNavigationFragment(fragment)
                    .setReorderingAllowed(true).commit();
            shown = top;
            shownDepth = backQueue.size();
        }
        popping = false;
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, top, top.defaultArgs);
        }
        return true;
    }
}
