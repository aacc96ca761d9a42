// Stand-in for Play in-app review's service connection: holds the app's context.
package com.google.android.play.core.review;

import android.content.Context;

public final class f_2 {
    public final Context a;

    public f_2(Context context) {
        a = context;
    }
}
