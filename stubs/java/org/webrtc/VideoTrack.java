// Stand-in for WebRTC's video track (no real video): only its id.
package org.webrtc;

public class VideoTrack {
    public final String id;

    public VideoTrack(String id) {
        this.id = id;
    }
}
