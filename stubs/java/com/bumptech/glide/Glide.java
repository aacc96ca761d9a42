// Stand-in for Glide's entry point: one instance per process, whose requestManagerRetriever gives the request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static Glide glide;
    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever(this);

    public static synchronized Glide get(Context context) {
        if (glide == null) {
            glide = new Glide();
        }
        return glide;
    }

    /** Gives the application-wide request manager, as Glide does for contexts that are not activities or fragments. */
    public static final class RequestManagerRetriever {
        private final Glide glide;
        private RequestManager applicationManager;

        RequestManagerRetriever(Glide glide) {
            this.glide = glide;
        }

        public synchronized RequestManager get(Context context) {
            // Glide ties activity contexts to their lifecycle; here every context shares this one
            // application manager.
            if (applicationManager == null) {
                Context app = context.getApplicationContext();
                applicationManager = new RequestManager(glide, app != null ? app : context);
            }
            return applicationManager;
        }
    }
}
