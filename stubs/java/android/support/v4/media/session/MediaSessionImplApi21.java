// Stand-in for the support library's MediaSessionCompat implementation: holds the framework MediaSession in mSessionFwk.
package android.support.v4.media.session;

import android.media.session.MediaSession;

public final class MediaSessionImplApi21 {
    public final MediaSession mSessionFwk;

    public MediaSessionImplApi21(MediaSession session) {
        this.mSessionFwk = session;
    }
}
