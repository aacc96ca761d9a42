// Stand-in for androidx.core's bundleOf: a Bundle from key/value pairs.
package bundles;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import tuples.KeyValuePair;

public final class BundleUtils {
    public static Bundle bundleOf(KeyValuePair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (KeyValuePair p : pairs) {
            if (p.second == null) {
                bundle.putString(p.first, null);
            } else if (p.second instanceof Parcelable) {
                bundle.putParcelable(p.first, (Parcelable) p.second);
            } else if (p.second instanceof Serializable) {
                bundle.putSerializable(p.first, (Serializable) p.second);
            } else {
                throw new IllegalArgumentException("Illegal value type " + p.second.getClass().getName() + " for key \"" + p.first + "\"");
            }
        }
        return bundle;
    }
}
