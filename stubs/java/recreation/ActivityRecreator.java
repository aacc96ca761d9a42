// Stand-in for AppCompat's activity recreator: the ActivityThread stop methods, resolved by reflection where the platform has them.
package recreation;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ActivityRecreator {
    /**
     * AppCompat's recreator also resolves the main-thread and token fields and a relaunch method.
     */
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method performStop = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable notFound) {
            return null;
        }
    }
}
