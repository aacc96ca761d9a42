/*
 * Observer for creating a session description. On success it applies the description locally
 * through a logging SdpObserverImpl and sends its type and sdp as JSON through SignalingClient.
 * The set callbacks and both failures only log.
 */
package app.call;

import android.util.Log;

import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import app.sdp.SdpObserverImpl;

/**
 * Sets the created offer (or answer) as the local description and sends it to the other peer.
 */
public class SdpOfferObserver implements SdpObserver {
    public final PeerConnectionManager manager;

    public SdpOfferObserver(PeerConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        try {
            // setLocalDescription reports its result asynchronously to SdpObserverImpl, so the
            // message below is emitted without waiting for it.
            manager.peerConnection.setLocalDescription(new SdpObserverImpl(22), sdp);
            JSONObject message = new JSONObject();
            // canonicalForm yields the lowercase "offer" or "answer" string that
            // SignalingClient.onMessage compares against on the receiving side.
            message.put("type", sdp.type.canonicalForm());
            message.put("sdp", sdp.description);
            SignalingClient.getInstance().emitMessage(message);
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", "SdpOfferObserver::" + e);
        }
    }

    @Override
    public void onSetSuccess() {
        Log.d("quickmp3audiorecorderprohd2TAG", "SdpOfferObserver::onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e("quickmp3audiorecorderprohd2TAG", "SdpOfferObserver::onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e("quickmp3audiorecorderprohd2TAG", "SdpOfferObserver::onSetFailure " + error);
    }
}
