// Stand-in for WebRTC's video source (no real video).
package org.webrtc;

public class VideoSource {
    public boolean disposed;

    /**
     * Frees nothing here and only sets the flag.
     */
    public void dispose() {
        disposed = true;
    }
}
