// Stand-in for androidx.navigation's NavDeepLinkBuilder: builds the task stack that reopens the activity at a list of graph destinations.
package deeplink;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import names.DisplayNames;
import nav.DeepLinkDestination;
import nav.DestinationGraph;
import nav.NavigationController;

public class DeepLinkBuilder {
    public final Context context;
    public final ArrayList<DeepLinkDestination> destinations = new ArrayList<>();
    public final DestinationGraph graph;
    public final Intent intent;

    public DeepLinkBuilder(NavigationController controller) {
        context = controller.context;
        graph = controller.getGraph();
        intent = new Intent(context, controller.activity.getClass());
    }

    /** Every destination must be in the graph. */
    public void verifyDestinations() {
        for (DeepLinkDestination d : destinations) {
            if (NavigationController.findDestination(d.id, graph, null, true) == null) {
                throw new IllegalArgumentException("Navigation destination " + DisplayNames.getDisplayName(context, d.id) + " cannot be found in the navigation graph " + graph);
            }
        }
    }

    public TaskStackBuilder createTaskStackBuilder() {
        // Unlike NavDeepLinkBuilder, this neither checks for an empty destination list, where the
        // real builder throws IllegalStateException, nor runs verifyDestinations.
        int[] ids = new int[destinations.size()];
        ArrayList<Bundle> args = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = destinations.get(i).id;
            args.add(destinations.get(i).args);
        }
        intent.putExtra(NavigationController.KEY_DEEP_LINK_IDS, ids).putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", args);
        return TaskStackBuilder.create(context).addNextIntentWithParentStack(
                new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
