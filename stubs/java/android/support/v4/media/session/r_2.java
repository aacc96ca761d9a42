// Stand-in for the support library's MediaSessionCompat over the framework MediaSession: s is the implementation, t the listener list.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;

import java.util.ArrayList;

public final class r_2 {
    public final Object s;
    public final Object t = new ArrayList<Object>();
    public Object lastResult;

    public r_2(Context context) {
        this.s = new l_2(new MediaSession(context, context.getClass().getSimpleName()));
    }

    /** setPlaybackState */
    public void z(PlaybackStateCompat state) {
        ((l_2) s).a.setPlaybackState(state.toFramework());
    }

    /** release */
    public void w() {
        ((l_2) s).a.release();
    }

    /** Receives a result handed to this object as a callback target. */
    public void u(Object result) {
        this.lastResult = result;
    }
}
