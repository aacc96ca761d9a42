/*
 * Wraps one socket.io connection for room-based signalling. connect registers handlers for the
 * room events and forwards each message event to onMessage. onMessage routes offers, answers and
 * candidates to the PeerConnectionManager given to connect. Both emit methods send under the
 * "message" event. The flags are volatile because socket and WebRTC callback threads write them
 * while other threads read them.
 */
package app.call;

import android.util.Log;

import org.json.JSONObject;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The one signalling connection of the process. It joins the room named by the email; isInitiator
 * marks the peer that made the room (it makes the offer), isChannelReady that the other peer is in
 * the room, isStarted that the peer connection was started and isReady that the data channel is open.
 */
public final class SignalingClient {
    private static SignalingClient instance;

    public Socket socket;
    public volatile boolean isInitiator;
    public volatile boolean isChannelReady;
    public volatile boolean isStarted;
    public volatile boolean isReady;
    public PeerConnectionManager manager;

    /**
     * Synchronized so two first callers cannot each create an instance.
     */
    public static synchronized SignalingClient getInstance() {
        if (instance == null) {
            instance = new SignalingClient();
        }
        return instance;
    }

    public void connect(String serverUrl, final String room, final PeerConnectionManager manager) {
        this.manager = manager;
        // An empty address leaves socket null, which turns both emit methods into no-ops.
        if (serverUrl.equals("")) {
            Log.e("quickmp3audiorecorderprohd2TAG", "SignalingClient::no server address (settings_signaling_server)");
            return;
        }
        try {
            socket = IO.socket(serverUrl);
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", "SignalingClient::" + e);
            return;
        }
        // Handlers are registered before socket.connect so the connect event cannot be missed. The
        // server's reply to "create or join" sets the role. "created" makes this peer the
        // initiator. "join" means another peer entered this room and starts the peer connection
        // here. "joined" means this peer entered an existing room.
        socket.on("connect", args -> socket.emit("create or join", room))
                .on("created", args -> isInitiator = true)
                .on("full", args -> Log.d("quickmp3audiorecorderprohd2TAG", "SignalingClient::room full " + room))
                .on("join", args -> {
                    isChannelReady = true;
                    manager.createPeerConnection();
                })
                .on("joined", args -> isChannelReady = true)
                .on("message", args -> onMessage(args[0]));
        socket.connect();
    }

    public void onMessage(Object message) {
        Log.d("quickmp3audiorecorderprohd2TAG", "SignalingClient::message " + message);
        try {
            if ("bye".equals(message)) {
                // The other peer left: this one waits alone in the room and offers to the next.
                if (manager.peerConnection != null) {
                    manager.peerConnection.dispose();
                    manager.peerConnection = null;
                }
                isStarted = false;
                isReady = false;
                isChannelReady = false;
                isInitiator = true;
            } else if (message instanceof JSONObject) {
                JSONObject data = (JSONObject) message;
                String type = data.getString("type");
                // Offers are accepted at any time, but answers and candidates are dropped until
                // isStarted is set.
                if (type.equals("offer")) {
                    manager.onOfferReceived(data);
                } else if (type.equals("answer") && isStarted) {
                    manager.onAnswerReceived(data);
                } else if (type.equals("candidate") && isStarted) {
                    manager.onIceCandidateReceived(data);
                }
            }
        } catch (Exception e) {
            // A message without a "type" key throws JSONException, which lands here, so the
            // message is only logged.
            Log.e("quickmp3audiorecorderprohd2TAG", "SignalingClient::onMessage " + e);
        }
    }

    /**
     * Before connect, or after a failed one, socket is null and the message is silently dropped.
     */
    public void emitMessage(JSONObject message) {
        if (socket != null) socket.emit("message", message);
    }

    public void emitMessage2(String message) {
        if (socket != null) socket.emit("message", message);
    }
}
