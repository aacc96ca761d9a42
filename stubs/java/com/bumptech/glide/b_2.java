// Stand-in for Glide's entry point: one instance per process, whose retriever v gives the request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static b_2 glide;
    public final Retriever v = new Retriever(this);

    public static synchronized b_2 a(Context context) {
        if (glide == null) {
            glide = new b_2();
        }
        return glide;
    }

    /** Gives the application-wide request manager, as Glide does for contexts that are not activities or fragments. */
    public static final class Retriever {
        private final b_2 glide;
        private m_2 applicationManager;

        Retriever(b_2 glide) {
            this.glide = glide;
        }

        public synchronized m_2 b(Context context) {
            if (applicationManager == null) {
                Context app = context.getApplicationContext();
                applicationManager = new m_2(glide, app != null ? app : context);
            }
            return applicationManager;
        }
    }
}
