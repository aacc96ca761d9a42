// Stand-in for Play in-app review's service connection: holds the app's context.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewService {
    public final Context context;

    public ReviewService(Context context) {
        this.context = context;
    }
}
