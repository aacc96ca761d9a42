/*
 * Listener with two roles, chosen by kind and by the constructor that made it. One constructor
 * keeps a navigation controller and a drawer view; the other keeps an activity and a
 * ReviewManager. The fields the chosen constructor does not use are left null. onComplete acts
 * only for kind 5: when the review-info task succeeded, it passes the task's ReviewInfo to
 * launchReviewFlow on the stored activity.
 */
package listeners;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.OnNavigationItemSelectedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

import nav.NavigationController;

/**
 * Kind 4 is the drawer's item listener: NavigationMenuCallback navigates with its navController and
 * closes the drawer around its navigationView. Kind 5 launches the in-app review flow once the
 * review request has completed successfully.
 */
public final class IndexedListener implements OnNavigationItemSelectedListener, OnCompleteListener {

    public final int kind;
    public final NavigationController navController;
    public final NavigationView navigationView;
    public final MainActivity activity;
    public final ReviewManager reviewManager;

    /**
     * Precondition: objects built here must not use kind 5, because onComplete would then call
     * launchReviewFlow on the null reviewManager.
     */
    public IndexedListener(NavigationController navController, int kind, NavigationView navigationView) {
        this.kind = kind;
        this.navController = navController;
        this.navigationView = navigationView;
        this.activity = null;
        this.reviewManager = null;
    }

    public IndexedListener(MainActivity activity, int kind, ReviewManager reviewManager) {
        this.kind = kind;
        this.navController = null;
        this.navigationView = null;
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override // com.google.android.play.core.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // A failed task is ignored, so no review flow starts and nothing is reported. getResult is
        // read only after success.
        if (kind == 5 && task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
