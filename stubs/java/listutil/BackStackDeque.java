// Stand-in for Kotlin's ArrayDeque as NavController's back stack: the destinations shown, oldest first.
package listutil;

import java.util.ArrayDeque;

import nav.Destination;

public class BackStackDeque extends ArrayDeque<Destination> {
}
