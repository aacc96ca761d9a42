// Stand-in for the Mobile Ads executors: a background pool and a single serial thread.
package com.google.android.gms.ads.internal.util.client;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MobileAdsExecutors {
    public static final Executor background = Executors.newCachedThreadPool();
    public static final Executor serial = Executors.newSingleThreadExecutor();
}
