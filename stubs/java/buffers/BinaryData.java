// Stand-in for the bytes of a binary WebSocket frame.
package buffers;

public final class BinaryData {
    private final byte[] data;

    public BinaryData(byte[] data) {
        this.data = data.clone();
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
