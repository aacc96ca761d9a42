// Stand-in for the Mobile Ads mediation adapter registry; this build has no adapters.
package com.google.android.gms.internal.ads;

public final class rl {
}
