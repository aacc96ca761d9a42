// Stand-in for WebRTC's local media stream: the tracks it carries, so the SDP can name them.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final String id;
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();

    /**
     * Here the id is a field, while WebRTC exposes getId().
     */
    public MediaStream(String id) {
        this.id = id;
    }

    public boolean addTrack(AudioTrack track) {
        return track != null && audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return track != null && videoTracks.add(track);
    }
}
