// Stand-in for the support library's MediaSessionCompat over the framework MediaSession: mImpl is the implementation, mActiveListeners the listener list.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;

import java.util.ArrayList;

public final class MediaSessionCompat {
    public final Object mImpl;
    public final Object mActiveListeners = new ArrayList<Object>();
    public Object lastResult;

    public MediaSessionCompat(Context context) {
        this.mImpl = new MediaSessionImplApi21(new MediaSession(context, context.getClass().getSimpleName()));
    }

    /**
     * A null state throws here; the support library passes null on to the framework session
     * instead.
     */
    public void setPlaybackState(PlaybackStateCompat state) {
        ((MediaSessionImplApi21) mImpl).mSessionFwk.setPlaybackState(state.toFramework());
    }

    public void release() {
        ((MediaSessionImplApi21) mImpl).mSessionFwk.release();
    }

    /** Receives a result handed to this object as a callback target. */
    public void onResult(Object result) {
        this.lastResult = result;
    }
}
