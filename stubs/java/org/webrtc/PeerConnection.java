// Stand-in for WebRTC's peer connection, no real audio/video: the SDP text is built from the
// tracks, data channels and constraints given; two connections of this process that exchanged
// offer, answer and an ICE candidate are linked, and their data channels open to each other.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeerConnection {
    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    public enum CandidateNetworkPolicy { ALL, LOW_COST }
    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }
    public enum KeyType { RSA, ECDSA }
    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }
    public enum TcpCandidatePolicy { ENABLED, DISABLED }
    public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, DISCONNECTED, CLOSED }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;
        public final TlsCertPolicy tlsCertPolicy;

        IceServer(String uri, String username, String password, TlsCertPolicy tlsCertPolicy) {
            this.uri = uri;
            this.username = username;
            this.password = password;
            this.tlsCertPolicy = tlsCertPolicy;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";
            private TlsCertPolicy tlsCertPolicy = TlsCertPolicy.TLS_CERT_POLICY_SECURE;

            Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public Builder setTlsCertPolicy(TlsCertPolicy tlsCertPolicy) {
                this.tlsCertPolicy = tlsCertPolicy;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password, tlsCertPolicy);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public IceTransportsType iceTransportsType;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public KeyType keyType;
        public SdpSemantics sdpSemantics;
        public CandidateNetworkPolicy candidateNetworkPolicy;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * WebRTC's observer has many more callbacks, such as onSignalingChange and
     * onRenegotiationNeeded.
     */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState state);

        void onDataChannel(DataChannel dataChannel);
    }

    /** WebRTC calls every observer on one signalling thread; so does this stand-in. */
    static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicLong NEXT_ID = new AtomicLong(4611686018427387904L);
    private static final Map<String, PeerConnection> SESSIONS = new ConcurrentHashMap<>();
    private static final Pattern ORIGIN = Pattern.compile("(?m)^o=- (\\d+) ");

    final String sessionId = Long.toString(NEXT_ID.incrementAndGet());
    final RTCConfiguration config;
    final Observer observer;
    final List<DataChannel> channels = new ArrayList<>();
    final List<MediaStream> streams = new ArrayList<>();
    SessionDescription local;
    SessionDescription remote;
    boolean remoteCandidate;
    PeerConnection peer;
    SignalingState signalingState = SignalingState.STABLE;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
        SESSIONS.put(sessionId, this);
    }

    /**
     * init is ignored here.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        synchronized (PeerConnection.class) {
            channels.add(channel);
        }
        return channel;
    }

    /**
     * Accepted under any sdpSemantics, while WebRTC's addStream needs PLAN_B.
     */
    public boolean addStream(MediaStream stream) {
        return streams.add(stream);
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp = buildSdp(constraints, null);
        SIGNALING.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription offer = remote;
        if (offer == null || offer.type != SessionDescription.Type.OFFER) {
            SIGNALING.execute(() -> sdpObserver.onCreateFailure("no remote offer"));
            return;
        }
        String sdp = buildSdp(constraints, offer.description);
        SIGNALING.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        local = sdp;
        // Unlike WebRTC, nothing checks the description against the current signaling state.
        signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
        // RTCConfiguration is never read; instead of ICE gathering, one loopback candidate follows
        // every call.
        SIGNALING.execute(() -> {
            sdpObserver.onSetSuccess();
            // One host candidate per connection; its foundation carries the session id.
            observer.onIceCandidate(new IceCandidate("0", 0,
                    "candidate:" + sessionId + " 1 udp 2122260223 127.0.0.1 9 typ host"));
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // WebRTC parses the whole SDP, but here only an origin line is checked.
        if (!ORIGIN.matcher(sdp.description).find()) {
            SIGNALING.execute(() -> sdpObserver.onSetFailure("SDP has no origin line"));
            return;
        }
        remote = sdp;
        signalingState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE;
        SIGNALING.execute(sdpObserver::onSetSuccess);
        SIGNALING.execute(this::tryConnect);
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // The candidate's address is never used; it only marks that a candidate arrived.
        if (remote == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) return false;
        remoteCandidate = true;
        SIGNALING.execute(this::tryConnect);
        return true;
    }

    /** Links this connection with the one whose session the remote description names, once both sides agree. */
    private void tryConnect() {
        List<DataChannel> opened = new ArrayList<>();
        PeerConnection other;
        synchronized (PeerConnection.class) {
            if (peer != null || local == null || remote == null || !remoteCandidate) return;
            Matcher m = ORIGIN.matcher(remote.description);
            other = m.find() ? SESSIONS.get(m.group(1)) : null;
            // Both sides need both descriptions and an added candidate, and each remote origin
            // must name the other's sessionId; whichever side qualifies last makes the link.
            if (other == null || other.peer != null || other.local == null || other.remote == null || !other.remoteCandidate
                    || !other.remote.description.contains("o=- " + sessionId + " ")) return;
            peer = other;
            other.peer = this;
            pairChannels(this, other, opened);
            pairChannels(other, this, opened);
        }
        // ICE goes straight to CONNECTED, with no CHECKING step.
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        other.observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        for (DataChannel channel : opened) {
            (other.channels.contains(channel.remote) ? other.observer : observer).onDataChannel(channel.remote);
            channel.setState(DataChannel.State.OPEN);
            channel.remote.setState(DataChannel.State.OPEN);
        }
    }

    private static void pairChannels(PeerConnection from, PeerConnection to, List<DataChannel> opened) {
        for (DataChannel channel : new ArrayList<>(from.channels)) {
            if (channel.remote != null) continue;
            DataChannel counterpart = new DataChannel(channel.label);
            counterpart.remote = channel;
            channel.remote = counterpart;
            to.channels.add(counterpart);
            opened.add(channel);
        }
    }

    private String buildSdp(MediaConstraints constraints, String offer) {
        boolean sendAudio = false, sendVideo = false;
        for (MediaStream stream : streams) {
            sendAudio |= !stream.audioTracks.isEmpty();
            sendVideo |= !stream.videoTracks.isEmpty();
        }
        boolean recvAudio = "true".equals(constraints.find("OfferToReceiveAudio"));
        boolean recvVideo = "true".equals(constraints.find("OfferToReceiveVideo"));
        StringBuilder sb = new StringBuilder("v=0\r\no=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        // The fingerprint is the session id, not a certificate hash, and appears only when
        // DtlsSrtpKeyAgreement is "true".
        if ("true".equals(constraints.find("DtlsSrtpKeyAgreement"))) sb.append("a=fingerprint:sha-256 ").append(sessionId).append("\r\n");
        media(sb, "audio", "111 opus/48000/2", sendAudio, recvAudio, offer);
        media(sb, "video", "96 VP8/90000", sendVideo, recvVideo, offer);
        if (!channels.isEmpty() || (offer != null && offer.contains("m=application"))) {
            sb.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=sctp-port:5000\r\n");
        }
        return sb.toString();
    }

    private static void media(StringBuilder sb, String kind, String rtpmap, boolean send, boolean recv, String offer) {
        if (offer != null && !offer.contains("m=" + kind)) return;
        if (!send && !recv && offer == null) return;
        String payload = rtpmap.substring(0, rtpmap.indexOf(' '));
        // Codecs are fixed, and the answer's direction ignores the offer's and comes only from
        // this side's flags, so with neither it is inactive.
        sb.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(payload).append("\r\n")
                .append("a=rtpmap:").append(rtpmap).append("\r\n")
                .append(send && recv ? "a=sendrecv" : send ? "a=sendonly" : recv ? "a=recvonly" : "a=inactive").append("\r\n");
    }

    public void close() {
        PeerConnection other;
        synchronized (PeerConnection.class) {
            signalingState = SignalingState.CLOSED;
            SESSIONS.remove(sessionId);
            other = peer;
            peer = null;
            if (other != null) other.peer = null;
        }
        for (DataChannel channel : channels) channel.close();
        // The peer hears DISCONNECTED at once; this connection's own observer is not called.
        if (other != null) SIGNALING.execute(() -> other.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED));
    }

    /**
     * Only closes, while WebRTC's dispose also disposes the local streams and frees the native
     * connection.
     */
    public void dispose() {
        close();
    }
}
