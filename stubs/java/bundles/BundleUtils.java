// Stand-in for androidx.core's bundleOf: a Bundle from key/value pairs.
package bundles;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class BundleUtils {
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair<String, ?> p : pairs) {
            if (p.getSecond() == null) {
                bundle.putString(p.getFirst(), null);
            } else if (p.getSecond() instanceof Parcelable) {
                bundle.putParcelable(p.getFirst(), (Parcelable) p.getSecond());
            } else if (p.getSecond() instanceof Serializable) {
                bundle.putSerializable(p.getFirst(), (Serializable) p.getSecond());
            } else {
                // A CharSequence that isn't Serializable, or an IBinder, throws here; the
                // library's bundleOf stores both.
                throw new IllegalArgumentException("Illegal value type " + p.getSecond().getClass().getName() + " for key \"" + p.getFirst() + "\"");
            }
        }
        return bundle;
    }
}
