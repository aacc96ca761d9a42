// Stand-in for the ads SDK's click-signal appender: adds the collected click signals to a URL as "ms".
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

public class xh0 {
    public String clickSignals;

    public Uri a(Uri uri, Context context, View view, Activity activity) throws fa_2 {
        if (clickSignals == null) {
            throw new fa_2("No click signals collected");
        }
        return uri.buildUpon().appendQueryParameter("ms", clickSignals).build();
    }
}
