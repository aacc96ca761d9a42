// Stand-in for the Mobile Ads executors: a background pool and a single serial thread.
package r5;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class a_2 {
    public static final Executor a = Executors.newCachedThreadPool();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
