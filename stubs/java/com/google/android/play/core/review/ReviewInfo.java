// Stand-in for Play in-app review's ReviewInfo: the token that a review flow is launched with.
package com.google.android.play.core.review;

public final class ReviewInfo {
    public static final String ACTION_REVIEW = "com.google.android.play.core.review.REVIEW";
    public final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
