/*
 * Holds the property values captured for one view, in a map keyed by string, plus a list of target
 * ids.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {

    public final View view;
    public final HashMap values = new HashMap();
    public final ArrayList targetIds = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * Two instances are equal only for the very same view object and equal value maps. hashCode
     * combines both, so changing values alters the hash of an instance already kept in a
     * hash-based collection.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) o;
            return this.view == transitionValues.view && this.values.equals(transitionValues.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints the hex hash, the view and one line per value key.
        String str = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String str2 = str + ("    view = " + this.view + "\n") + "    values:";
        HashMap hashMap = this.values;
        for (String str3 : (Set<String>) hashMap.keySet()) {
            str2 = str2 + "    " + str3 + ": " + hashMap.get(str3) + "\n";
        }
        return str2;
    }
}
