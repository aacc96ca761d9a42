// Stand-in for WebRTC's audio track (no real audio): an id over its source.
package org.webrtc;

public class AudioTrack {
    /**
     * WebRTC exposes id() instead of this field.
     */
    public final String id;
    public final AudioSource source;

    public AudioTrack(String id, AudioSource source) {
        this.id = id;
        this.source = source;
    }
}
