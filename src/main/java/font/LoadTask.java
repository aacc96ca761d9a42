/*
 * Lets a typeface fetch or a signal collection be handed to an executor: the constructor fixes
 * which task runs, and call dispatches on it.
 */
package font;

import android.content.Context;
import android.os.Bundle;

import androidx.core.provider.FontRequest;

import com.google.android.gms.internal.ads.zzbyy;

import java.util.concurrent.Callable;

/**
 * Callable that runs one of three tasks chosen by {@code type}: a typeface fetch (0), the same
 * fetch with any failure mapped to result code -3 (1), or a signal collection call (2).
 */
public final class LoadTask implements Callable {
    public final int type;
    /**
     * source, payload and extra change meaning by type: key, Context and FontRequest for types 0
     * and 1, or signal state, ad params and Bundle for type 2.
     */
    public final Object source;
    public final Object payload;
    public final Object extra;
    /**
     * Used as the typeface style for fetches, and passed as an int argument to collectSignals for
     * type 2.
     */
    public final int weight;

    /**
     * type should be 0 or 1 here, since any other value sends call to the signal branch, whose
     * casts expect a SignalState.
     */
    public LoadTask(String authority, Context context, FontRequest request, int weight, int type) {
        this.type = type;
        this.source = authority;
        this.payload = context;
        this.extra = request;
        this.weight = weight;
    }

    public LoadTask(signals.SignalState signalState, zzbyy adParams, int weight, Bundle bundle) {
        this.type = 2;
        this.source = signalState;
        this.payload = adParams;
        this.weight = weight;
        this.extra = bundle;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.type) {
            case 0:
                return FontRequestFetcher.fetchTypeface((String) this.source, (Context) this.payload, (FontRequest) this.extra, this.weight);
            case 1:
                // Unlike type 0, type 1 never throws: any Throwable from the fetch becomes a -3
                // result.
                try {
                    return FontRequestFetcher.fetchTypeface((String) this.source, (Context) this.payload, (FontRequest) this.extra, this.weight);
                } catch (Throwable unused) {
                    return new TypefaceResult(-3);
                }
            // Every type other than 0 and 1 lands here, and the Context comes from the signal
            // state rather than from the task fields.
            default:
                signals.SignalState signalState = (signals.SignalState) this.source;
                Context context = signalState.context;
                zzbyy adParams = (zzbyy) this.payload;
                return signalState.collectSignals(context, adParams.b, adParams.s, adParams.t, adParams.u, this.weight, adParams.w, (Bundle) this.extra, adParams);
        }
    }
}
