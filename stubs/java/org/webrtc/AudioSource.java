// Stand-in for WebRTC's audio source (no real audio): keeps its constraints until disposed.
package org.webrtc;

public class AudioSource {
    public MediaConstraints constraints;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    /**
     * WebRTC's dispose frees the native source instead.
     */
    public void dispose() {
        constraints = null;
    }
}
