// Stand-in for WebRTC's factory: creates the in-process peer connections, streams and tracks.
package org.webrtc;

public class PeerConnectionFactory {
    public static class Builder {
        /**
         * No PeerConnectionFactory.initialize call is needed, though WebRTC's builder checks for
         * one.
         */
        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean disposed;

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return disposed ? null : new PeerConnection(config, observer);
    }

    public MediaStream createLocalMediaStream(String id) {
        return new MediaStream(id);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public void dispose() {
        disposed = true;
    }
}
