/*
 * Bridges peer connection events to signalling and to the PeerConnectionManager. Local ICE
 * candidates are wrapped as JSON and emitted through SignalingClient, and ICE state changes update
 * the manager's connected flag. A data channel opened by the other peer is stored on the manager
 * and given a DataChannelObserver.
 */
package app.call;

import android.util.Log;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

/**
 * Sends each local ICE candidate to the other peer and takes the data channel the other peer
 * opened.
 */
public final class PeerConnectionObserver implements PeerConnection.Observer {
    public final PeerConnectionManager manager;

    public PeerConnectionObserver(PeerConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        try {
            // type "candidate" is what SignalingClient.onMessage routes to onIceCandidateReceived,
            // and only once isStarted is set. A JSON error is only logged and the candidate is
            // dropped.
            JSONObject message = new JSONObject();
            message.put("type", "candidate");
            message.put("label", candidate.sdpMLineIndex);
            message.put("id", candidate.sdpMid);
            message.put("candidate", candidate.sdp);
            SignalingClient.getInstance().emitMessage(message);
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", "onIceCandidate::" + e);
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        Log.d("quickmp3audiorecorderprohd2TAG", "onIceConnectionChange::" + state);
        // Every state other than CONNECTED, COMPLETED included, clears the flag.
        manager.connected = state == PeerConnection.IceConnectionState.CONNECTED;
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        // Stored before the observer is registered so DataChannelObserver.onStateChange finds the
        // channel on the manager.
        manager.dataChannel = dataChannel;
        dataChannel.registerObserver(new DataChannelObserver(manager));
    }
}
