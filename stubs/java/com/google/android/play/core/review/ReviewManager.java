// Stand-in for Play in-app review's ReviewManager: requests a review token and launches the review screen as an activity intent.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    /** A token for this app's package. */
    public Task requestReviewFlow() {
        return new Task(new ReviewInfo(service.context.getPackageName()));
    }

    /** Shows the review screen for the token's package. */
    public Task launchReviewFlow(Activity activity, ReviewInfo info) {
        // Play shows its review card; this starts an intent, throwing if unhandled.
        activity.startActivity(new Intent(ReviewInfo.ACTION_REVIEW).putExtra("package", info.packageName));
        return new Task(null);
    }
}
