// Stand-in for androidx.navigation's ActivityNavigator.Destination: a graph node that starts an activity by class name.
package nav;

public class ActivityDestination extends Destination {
}
