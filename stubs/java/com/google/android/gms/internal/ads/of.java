// Stand-in for the Mobile Ads flag registry: the flags that the app's ad code reads.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class of {
    /** Background initialization allowed. */
    public static final jf Ka = new jf("init_on_background_thread", Boolean.FALSE);
    /** Click signals go through the dispatcher. */
    public static final jf Cb = new jf("click_signal_dispatcher", Boolean.FALSE);

    /** Loads the flags for this context; the stand-in's flags keep their defaults. */
    public static void a(Context context) {
    }
}
