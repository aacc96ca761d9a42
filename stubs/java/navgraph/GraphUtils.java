// Stand-in for androidx.navigation's NavGraph.findStartDestination: follows start destinations down through nested graphs.
package navgraph;

import nav.Destination;
import nav.DestinationGraph;

public final class GraphUtils {
    public static Destination findStartDestination(DestinationGraph graph) {
        Destination d = graph;
        while (d instanceof DestinationGraph) {
            d = ((DestinationGraph) d).nodes.get(((DestinationGraph) d).startDestinationId);
        }
        return d;
    }
}
