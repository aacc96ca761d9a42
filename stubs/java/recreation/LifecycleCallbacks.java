// Stand-in for AppCompat's recreation lifecycle check: holds the token of the activity being recreated; the lifecycle events need no action here.
package recreation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * All callbacks are empty, while AppCompat's version tracks start, pause and destroy of its
 * activity.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object target;

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
