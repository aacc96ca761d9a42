/*
 * Tracks whether the PeerConnectionManager's data channel is open and passes each received buffer
 * to PeerConnectionManager.readIncomingMessage. The ready flag is copied into the SignalingClient
 * singleton so both objects agree.
 */
package app.call;

import android.util.Log;

import org.webrtc.DataChannel;

/**
 * Marks the channel ready while it is open and hands each message to readIncomingMessage.
 */
public final class DataChannelObserver implements DataChannel.Observer {
    public final PeerConnectionManager manager;

    public DataChannelObserver(PeerConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
        Log.d("quickmp3audiorecorderprohd2TAG", "DataChannel::buffered " + previousAmount);
    }

    @Override
    public void onStateChange() {
        DataChannel channel = manager.dataChannel;
        // The channel is read from the manager, not from a parameter, so PeerConnectionObserver
        // must store it there before registering this observer. A null channel counts as not
        // ready.
        manager.channelReady = channel != null && channel.state() == DataChannel.State.OPEN;
        SignalingClient.getInstance().isReady = manager.channelReady;
        Log.d("quickmp3audiorecorderprohd2TAG", "DataChannel::ready " + manager.channelReady);
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        PeerConnectionManager.readIncomingMessage(manager, buffer.data);
    }
}
