// Stand-in for the support library's MediaSessionCompat implementation: holds the framework MediaSession in a.
package android.support.v4.media.session;

import android.media.session.MediaSession;

public final class l_2 {
    public final MediaSession a;

    public l_2(MediaSession session) {
        this.a = session;
    }
}
