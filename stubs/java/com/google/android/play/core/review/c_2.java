// Stand-in for Play in-app review's ReviewManager: requests a review token and launches the review screen as an activity intent.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.tasks.Task;

public final class c_2 {
    public final f_2 a;

    public c_2(f_2 service) {
        a = service;
    }

    /** requestReviewFlow: a token for this app's package. */
    public Task b() {
        return new Task(new ReviewInfo(a.a.getPackageName()));
    }

    /** launchReviewFlow: shows the review screen for the token's package. */
    public Task a(Activity activity, ReviewInfo info) {
        activity.startActivity(new Intent(ReviewInfo.ACTION_REVIEW).putExtra("package", info.packageName));
        return new Task(null);
    }
}
