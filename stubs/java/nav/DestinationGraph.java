// Stand-in for androidx.navigation's NavGraph: a node holding other nodes and its start destination, read from an XML graph resource.
package nav;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import navrequest.DeepLinkRequest;

public class DestinationGraph extends Destination {
    /** No start destination set. */
    public static final int DEFAULT_START = 0;

    public int startDestinationId = DEFAULT_START;
    public final SparseArray<Destination> nodes = new SparseArray<>();

    /** Finds the node in graph, in its nested graphs when searchChildren, else in its parents (skipping skip). */
    public Destination findNode(int id, DestinationGraph graph, Destination skip, boolean searchChildren) {
        Destination found = graph.nodes.get(id);
        for (int i = 0; found == null && searchChildren && i < graph.nodes.size(); i++) {
            Destination child = graph.nodes.valueAt(i);
            if (child instanceof DestinationGraph && child != skip) {
                found = findNode(id, (DestinationGraph) child, null, true);
            }
        }
        if (found == null && graph.parent != null && graph.parent != skip) {
            found = findNode(id, graph.parent, graph, searchChildren);
        }
        return found;
    }

    public DeepLinkMatch matchDeepLink(DeepLinkRequest request, boolean searchChildren, DestinationGraph graph) {
        // Returns the first match, graph before children, while NavGraph compares every match and
        // returns the best one.
        DeepLinkMatch match = graph.matchLink(request);
        for (int i = 0; match == null && i < graph.nodes.size(); i++) {
            Destination child = graph.nodes.valueAt(i);
            match = child instanceof DestinationGraph && searchChildren
                    ? matchDeepLink(request, true, (DestinationGraph) child) : child.matchLink(request);
        }
        return match;
    }

    /** Reads a graph: navigation, fragment and activity elements with their argument and deepLink children. */
    public static DestinationGraph inflate(Context context, int resId) {
        XmlResourceParser p = context.getResources().getXml(resId);
        try {
            DestinationGraph root = null;
            DestinationGraph current = null;
            Destination last = null;
            for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                String tag = p.getName();
                if (e == XmlPullParser.END_TAG && "navigation".equals(tag)) {
                    current = current.parent;
                }
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if (tag.equals("argument")) {
                    // Defaults stay strings whatever their argType, while NavInflater turns them
                    // into typed values.
                    last.defaultArgs.putString(attr(p, "name"), attr(p, "defaultValue"));
                    continue;
                }
                if (tag.equals("deepLink")) {
                    last.deepLinks.add(attr(p, "uri"));
                    continue;
                }
                Destination d = tag.equals("navigation") ? new DestinationGraph()
                        : tag.equals("activity") ? new ActivityDestination() : new Destination();
                for (int i = 0; i < p.getAttributeCount(); i++) {
                    int ref = p.getAttributeResourceValue(i, 0);
                    switch (p.getAttributeName(i)) {
                        case "id":
                            d.id = ref;
                            break;
                        case "name":
                            String name = p.getAttributeValue(i);
                            d.className = name.startsWith(".") ? context.getPackageName() + name : name;
                            break;
                        case "label":
                            d.label = ref != 0 ? context.getText(ref) : p.getAttributeValue(i);
                            break;
                        case "startDestination":
                            ((DestinationGraph) d).startDestinationId = ref;
                            break;
                    }
                }
                if (current == null) {
                    root = (DestinationGraph) d;
                } else {
                    d.parent = current;
                    current.nodes.put(d.id, d);
                }
                if (d instanceof DestinationGraph) {
                    current = (DestinationGraph) d;
                }
                last = d;
            }
            return root;
        } catch (XmlPullParserException | IOException ex) {
            throw new IllegalArgumentException("Cannot read navigation graph " + resId, ex);
        } finally {
            p.close();
        }
    }

    static String attr(XmlResourceParser p, String name) {
        for (int i = 0; i < p.getAttributeCount(); i++) {
            if (name.equals(p.getAttributeName(i))) {
                return p.getAttributeValue(i);
            }
        }
        return null;
    }
}
