// Stand-in for the ads SDK's signal collector: its context, its queue of pending entries, and signal collection into a Bundle.
package signals;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.fi0;
import com.google.android.gms.internal.ads.zzbyy;

public final class SignalState {
    public Context context;
    public final fi0 pendingQueue = new fi0();

    public Object collectSignals(Context context, Object format, Object adUnit, Object request, Object size, int weight,
                                 Object extra, Bundle extras, zzbyy params) {
        Bundle signals = new Bundle();
        if (extras != null) {
            signals.putAll(extras);
        }
        signals.putString("package", context.getPackageName());
        signals.putInt("weight", weight);
        return signals;
    }
}
