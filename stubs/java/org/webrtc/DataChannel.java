// Stand-in for WebRTC's data channel: once its peer connection is linked to another one in this
// process, send() hands a copy of the bytes to the other side's observer.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    /**
     * Empty here, while WebRTC's Init carries ordered, maxRetransmits and similar options.
     */
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    final String label;
    volatile State state = State.CONNECTING;
    volatile Observer observer;
    volatile DataChannel remote;

    DataChannel(String label) {
        this.label = label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    /**
     * onBufferedAmountChange is never called here, as no bytes are ever buffered.
     */
    public boolean send(Buffer buffer) {
        DataChannel other = remote;
        if (state != State.OPEN || other == null) return false;
        // Like the real channel, the receiver gets its own direct buffer with just the sent bytes.
        ByteBuffer copy = ByteBuffer.allocateDirect(buffer.data.remaining());
        copy.put(buffer.data.duplicate()).flip();
        PeerConnection.SIGNALING.execute(() -> {
            Observer o = other.observer;
            if (o != null) o.onMessage(new Buffer(copy, buffer.binary));
        });
        return true;
    }

    void setState(State newState) {
        state = newState;
        PeerConnection.SIGNALING.execute(() -> {
            Observer o = observer;
            if (o != null) o.onStateChange();
        });
    }

    /**
     * Goes straight to CLOSED without passing through CLOSING, and closes the paired channel at
     * once.
     */
    public void close() {
        setState(State.CLOSED);
        DataChannel other = remote;
        if (other != null && other.state != State.CLOSED) other.setState(State.CLOSED);
    }

    public void dispose() {
        close();
        observer = null;
    }
}
