package app.call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.TaskRunnable;
import app.donate.BitmapTask;
import app.donate.ServiceHolder;
import app.donate.ServiceTask;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

import io.socket.thread.EventThread;

import app.sdp.SdpObserverImpl;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import app.socket.SocketAction;
import io.socket.client.Socket;

import util.ErrorLogger;

public final class PeerConnectionManager {
    public AtomicBoolean pendingFlag;
    public boolean flagV;
    public boolean flagU;
    public boolean sendMedia;
    public boolean isViewer;
    public boolean useDataChannel;
    public boolean hasAudio;
    public boolean hasVideo;
    public boolean connected;
    public boolean busy;

    public String roomId;

    public FragmentActivity activity;

    public List iceServerUrls;
    public PeerConnectionFactory peerConnectionFactory;
    public PeerConnection peerConnection;
    public DataChannel dataChannel;

    public int frameRate;
    public PeerConnectionObserver peerObserver;
    public DataChannelObserver dataChannelObserver;

    // streams
    public EglBase eglBase;
    public MediaStream localMediaStream;
    public AudioTrack localAudioTrack;
    public VideoTrack localVideoTrack;
    public SurfaceTextureHelper surfaceTextureHelper;
    public CameraVideoCapturer videoCapturer;
    public VideoSource videoSource;
    public AudioSource audioSource;



    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;

    public SharedPreferences prefs;

    public boolean started;
    public String peerId;
    public MediaConstraints sdpConstraints;
    public MediaConstraints offerConstraints;
    public ArrayList iceServers;
    public int expectedFileSize;
    public int bytesReceived;
    public byte[] imageBuffer;
    public byte[] audioBuffer;
    public ServiceHolder streamCommandListener;
    public boolean receivingFile;
    public boolean receivingImage;
    public boolean isWearableImage;
    public int audioBitrate;
    public boolean channelReady;

    /** Bitrates (kbps) of the codecs dialog's "SpinnerWebRTCAudioBitRate" entries; 0 keeps the default. */
    public static final int[] AUDIO_BITRATES = {0, 24, 48, 64, 128, 256};

    /**
     * The service's streaming side, from the settings: the parents' viewer (chkConfig) sends no
     * media, and the room is the settings email or else the scanned one.
     */
    public PeerConnectionManager(MainService service) {
        prefs = service.prefs;
        streamCommandListener = new ServiceHolder(service);
        isViewer = prefs.getBoolean("chkConfig", false);
        sendMedia = !isViewer;
        hasAudio = prefs.getBoolean("SwitchWebRTCAudio", true);
        useDataChannel = prefs.getBoolean("SwitchWebRTCData", true);
        audioBitrate = AUDIO_BITRATES[prefs.getInt("SpinnerWebRTCAudioBitRate", 0)];
        iceServerUrls = new ArrayList();
        buildIceServers();
        peerConnectionFactory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        if (hasAudio) {
            MediaConstraints audioConstraints = new MediaConstraints();
            String processing = String.valueOf(!prefs.getBoolean("SwitchWebRTCNoAudioProcessing", false));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", processing));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", processing));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("levelControl", String.valueOf(prefs.getBoolean("SwitchWebRTCEnableLevelControl", false))));
            audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
            localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        }
        roomId = prefs.getString("settings_email", "");
        if (roomId.equals("")) {
            roomId = prefs.getString("QRCodeEmail", "");
        }
        SignalingClient.getInstance().connect(prefs.getString("settings_signaling_server", ""), roomId, this);
    }

    public static String setOpusBitrateInSdp(int bitrateKbps, String sdp) {
        String[] lines = sdp.split("\r\n");
        Pattern opusPattern = Pattern.compile("^a=rtpmap:(\\d+) opus(/\\d+)+[\r]?$");

        String opusPayload = null;
        int i = 0;
        for (; i < lines.length; i++) {
            Matcher matcher = opusPattern.matcher(lines[i]);
            if (matcher.matches()) {
                opusPayload = matcher.group(1);
                break;
            }
        }
        if (opusPayload == null) {
            Log.w("quickmp3audiorecorderprohd2TAG", "No rtpmap for opus codec");
            return sdp;
        }
        Log.d("quickmp3audiorecorderprohd2TAG", "Found opus rtpmap " + opusPayload + " at " + lines[i]);
        Pattern fmtpPattern = Pattern.compile("^a=fmtp:" + opusPayload + " \\w+=\\d+.*[\r]?$");
        boolean hasOpusFmtp = false;
        for (int j = 0; j < lines.length; j++) {
            Matcher matcher = fmtpPattern.matcher(lines[j]);
            if (matcher.matches()) {
                Log.d("quickmp3audiorecorderprohd2TAG", "Found opus " + lines[j]);
                lines[j] += "; maxaveragebitrate=" + bitrateKbps * 1000;
                hasOpusFmtp = true;
                Log.d("quickmp3audiorecorderprohd2TAG", "Update remote SDP line: " + lines[j]);
                break;
            }
        }
        StringBuilder newSdpBuilder = new StringBuilder();
        for (int k = 0; k < lines.length; k++) {
            newSdpBuilder.append(lines[k]).append("\r\n");
            if (!hasOpusFmtp && k == i) {
                String fmtpLineToAdd = "a=fmtp:" + opusPayload + " maxaveragebitrate=" + bitrateKbps * 1000;
                Log.d("quickmp3audiorecorderprohd2TAG", "Add remote SDP line: " + fmtpLineToAdd);
                newSdpBuilder.append(fmtpLineToAdd).append("\r\n");
            }
        }
        return newSdpBuilder.toString();
    }



    public void sendCommand(String command) {
        if (dataChannel == null) {
            return;
        }

            try {
                String data = "-c".concat(command);
                byte[] b = data.getBytes(Charset.defaultCharset());
                ByteBuffer buffer = ByteBuffer.wrap(b);
                dataChannel.send(new DataChannel.Buffer(buffer, false));

            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("sendMessage:"),"quickmp3audiorecorderprohd2TAG");
            }

    }

    public void createAnswer() {
        MediaConstraints constraints = new MediaConstraints();

        if (!this.sendMedia) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        }
        else {
            if (this.hasAudio) {
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            }
            else {
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
            }
            if (this.hasVideo) {
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            }
            else {
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
            }
            if (this.useDataChannel) {
                constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
            }
            else {
                constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "false"));
            }
            constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));
        }
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

        SdpAnswerObserver sdpObserver = new SdpAnswerObserver(this);

        this.peerConnection.createAnswer(sdpObserver, constraints);
    }

    public void buildIceServers() {
        PeerConnection.IceServer peer;
        this.iceServers = new ArrayList();

        ArrayList turn_servers = new ArrayList();
        for(String t : (List<String>) this.iceServerUrls) {
            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(t);
            builder.setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE);
            peer = builder.createIceServer();
            this.iceServers.add(peer);

        }
        PeerConnection.IceServer peerTurn = (PeerConnection.IceServer.builder("turn:openrelay.metered.ca:80").setUsername("openrelayproject").setPassword("openrelayproject").createIceServer());
        this.iceServers.add(peerTurn);


        PeerConnection.IceServer peerTurnbvr = (PeerConnection.IceServer.builder("turn:relay.example:3478").setUsername("guest").setPassword("YOUR_TURN_PASSWORD").createIceServer());
        this.iceServers.add(peerTurnbvr);

        peerTurnbvr = (PeerConnection.IceServer.builder("turn:turn.relay.example:3478").setUsername("guest").setPassword("YOUR_TURN_PASSWORD").createIceServer());
        this.iceServers.add(peerTurnbvr);

        peerTurnbvr = (PeerConnection.IceServer.builder("turn:relay.example:5349").setUsername("guest").setPassword("YOUR_TURN_PASSWORD").createIceServer());
        this.iceServers.add(peerTurnbvr);


        peerTurnbvr = (PeerConnection.IceServer.builder("turn:turn.relay.example").setUsername("guest").setPassword("YOUR_TURN_PASSWORD").createIceServer());
        this.iceServers.add(peerTurnbvr);
    }

    public void release() {
        // סגירת החיבור לשרת SignalingClient  --------------------
        try {
            SignalingClient.getInstance().emitMessage2("bye");
            SignalingClient signalingClient = SignalingClient.getInstance();
            Socket socket = signalingClient.socket;
            EventThread.exec(new SocketAction(socket, 1));
            Socket socket1 = signalingClient.socket;
            EventThread.exec(new SocketAction(socket1, 1));
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
        // סגירת חיבור ה-peerConnection --------------------
        try {
            if (this.peerConnection != null) {
                this.peerConnection.dispose();
                this.peerConnection = null;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
        // סגירת מקור האודיו --------------------
        try {
            if (this.audioSource != null) {
                this.audioSource.dispose();
                this.audioSource = null;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
        // עצירת צילום וסגירת המצלמה --------------------
        try {
            if (this.videoCapturer != null) {
                this.videoCapturer.stopCapture();
                this.videoCapturer.dispose();
                this.videoCapturer = null;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
// סגירת מקור הווידאו --------------------
        try {
            if (this.videoSource != null) {
                this.videoSource.dispose();
                this.videoSource = null;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
// סגירת ה-PeerConnectionFactory --------------------
        try {
            if (this.peerConnectionFactory != null) {
                this.peerConnectionFactory.dispose();
                this.peerConnectionFactory = null;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
// סגירת Observer --------------------
        try {
            if (this.peerObserver != null) {
                this.peerObserver = null;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
// סגירת SurfaceViewRenderer מקומי --------------------
        try {
            if (this.localRenderer != null) {
                this.localRenderer.clearImage();
                this.localRenderer.release();
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
// סגירת SurfaceViewRenderer מרחוק --------------------
        try {
            if (this.remoteRenderer != null) {
                this.remoteRenderer.clearImage();
                this.remoteRenderer.release();
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
// סגירת מצב isInitiator, isChannelReady, isStarted --------------------
        try {
            SignalingClient.getInstance().isInitiator = false;
            SignalingClient.getInstance().isChannelReady = false;
            SignalingClient.getInstance().isStarted = false;
            SignalingClient.getInstance().isReady = false;
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            e.printStackTrace();
        }
    }

    public void onAnswerReceived(JSONObject data) {
        if (this.peerConnection == null) {
            return;
        }

        try {
            SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase());
            SessionDescription sdp = new SessionDescription(type, data.getString("sdp"));
            try {
                if (audioBitrate > 0) {
                    String newSdp = setOpusBitrateInSdp(audioBitrate, sdp.description);
                    sdp = new SessionDescription(sdp.type, newSdp);
                    Log.d("quickmp3audiorecorderprohd2TAG", "New audio bitrate:" + audioBitrate);
               }
            }catch (Exception e) {
                Log.e("quickmp3audiorecorderprohd2TAG", "onAnswerReceived" + e.toString());
            }


            this.peerConnection.setRemoteDescription(new SdpObserverImpl(22), sdp);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("onAnswerReceived"),"quickmp3audiorecorderprohd2TAG");
        }
    }

    public void onIceCandidateReceived(JSONObject data) {
        if (this.peerConnection == null) {
            return;
        }

        try {
            Log.e("quickmp3audiorecorderprohd2TAG", "onIceCandidateReceived::id:" + data.getString("id") + " label" + data.getInt("label") + " candidate:" + data.getString("candidate"));
            this.peerConnection.addIceCandidate(new IceCandidate(data.getString("id"),data.getInt("label"),
                    data.getString("candidate")));
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("onIceCandidateReceived"),"quickmp3audiorecorderprohd2TAG");
        }
    }

    public void onOfferReceived(JSONObject data) {
        if(SignalingClient.getInstance().isInitiator || SignalingClient.getInstance().isStarted) {
        } else {
            createPeerConnection();
        }

        if (this.peerConnection == null) {
            Log.e("quickmp3audiorecorderprohd2TAG", "localPeer is NULL" + "::isStarted::" + SignalingClient.getInstance().isStarted +" IsChannelReady" + SignalingClient.getInstance().isChannelReady);   return;
        }

        String description = "";
        try {
            description = data.getString("sdp");
            if (description != null && !description.equals("")) {
                if (description.length() > 150) {
                    Log.d("quickmp3audiorecorderprohd2TAG", "SDP:" + description.substring(0, 150));
                }else {
                    Log.d("quickmp3audiorecorderprohd2TAG", "SDP:" + description);
                }
            } else {
                Log.e("quickmp3audiorecorderprohd2TAG", "SDP NULL");
                return;
            }
        } catch (Exception e) {
            Log.e("quickmp3audiorecorderprohd2TAG", "onOfferReceived::" + e.toString());
        }

        try {
            try {
                if (audioBitrate > 0) {
                    description = setOpusBitrateInSdp(audioBitrate, description);
                    Log.d("quickmp3audiorecorderprohd2TAG", "New audio bitrate:" + audioBitrate);
                }
            }catch (Exception e) {
                Log.e("quickmp3audiorecorderprohd2TAG", "onAnswerReceived" + e.toString());
            }

            this.peerConnection.setRemoteDescription(new SdpObserverImpl(22), new SessionDescription(SessionDescription.Type.OFFER, description));

            Log.d("quickmp3audiorecorderprohd2TAG", "onOfferReceived::State: " + this.peerConnection.signalingState());

            createAnswer();


        } catch (Exception e) {
            e.printStackTrace();

            ErrorLogger.log(e, new StringBuilder("localPeer is NULL" ),"quickmp3audiorecorderprohd2TAG");
        }

    }

    public void createPeerConnection() {
        if(SignalingClient.getInstance().isStarted || !SignalingClient.getInstance().isChannelReady) {
        }else {
            Log.d("quickmp3audiorecorderprohd2TAG", "CreatePeerConnection");
            PeerConnection.RTCConfiguration conf = new PeerConnection.RTCConfiguration(iceServers);
            conf.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            conf.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            conf.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            conf.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            conf.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            conf.keyType = PeerConnection.KeyType.ECDSA;
            conf.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
            conf.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;
            this.peerConnection = this.peerConnectionFactory.createPeerConnection(conf, new PeerConnectionObserver(this));
            if (this.useDataChannel) {
                this.dataChannel = this.peerConnection.createDataChannel("sendDataChannel",
                        new DataChannel.Init());
                this.dataChannel.registerObserver(new DataChannelObserver(this));
            }
            if (this.sendMedia) {
                try {
                    if(!this.isViewer && this.sendMedia) {
                        long millis = System.currentTimeMillis();
                        Log.d("quickmp3audiorecorderprohd2TAG", "addStreamToLocalPeer::" + "Start");

                        this.localMediaStream = this.peerConnectionFactory.createLocalMediaStream("102");
                        if(this.hasAudio == true) {
                            this.localMediaStream.addTrack(this.localAudioTrack);
                        }
                        if(this.hasVideo == true) {
                            this.localMediaStream.addTrack(this.localVideoTrack);
                        }
                        this.peerConnection.addStream(this.localMediaStream);

                        Log.d("quickmp3audiorecorderprohd2TAG", "addStreamToLocalPeer::" + "END" + "::" + (System.currentTimeMillis() - millis));
                    }else{
                        Log.d("quickmp3audiorecorderprohd2TAG", "addStreamToLocalPeer::Skip for Viewer");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder("addStreamToLocalPeer::"), "quickmp3audiorecorderprohd2TAG");
                }
            }

            SignalingClient.getInstance().isStarted = true;
            if (SignalingClient.getInstance().isInitiator) {

                this.offerConstraints = new MediaConstraints();
                Log.d("quickmp3audiorecorderprohd2TAG", "doCall::True");

                if (this.sendMedia == false) {
                    offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                    offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                }else {
                    Log.e("quickmp3audiorecorderprohd2TAG", "Offer Video");
                    if (this.hasAudio == true) {
                        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    }
                    else {
                        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
                    }
                    if (this.hasVideo == true) {
                        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                    }
                    else {
                        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
                    }
                }

                offerConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                if (this.useDataChannel) {
                    offerConstraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
                }
                else {
                    offerConstraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "false"));
                }
                offerConstraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));
                SdpOfferObserver sdpObserver = new SdpOfferObserver(this);

                this.peerConnection.createOffer(sdpObserver, this.offerConstraints);
            }
        }
    }

    public void sendAudioData(byte[] audioBuffer) {
        if (dataChannel == null) {
            return;
        }

            try {
                int audioLength = audioBuffer.length;
                int OFFSET = 64000;
                int chunks = audioLength / OFFSET;
                String data = "-a"+audioLength ;
                byte[] b = data.getBytes(Charset.defaultCharset());
                ByteBuffer buffer = ByteBuffer.wrap(b);
                dataChannel.send(new DataChannel.Buffer(buffer, false));

                for(int i=0; i<chunks ; i++ ) {
                    ByteBuffer bufferAudioChunk = ByteBuffer.wrap(audioBuffer, i * OFFSET, OFFSET);
                    dataChannel.send(new DataChannel.Buffer(bufferAudioChunk, false));
                }
                int remaining = audioLength%OFFSET;
                if(remaining > 0) {
                    ByteBuffer bufferAudioChunk = ByteBuffer.wrap(audioBuffer, chunks*OFFSET, remaining);
                    dataChannel.send(new DataChannel.Buffer(bufferAudioChunk, false));
                }
            } catch (Exception e) {
                Log.e("quickmp3audiorecorderprohd2TAG", e.toString());
            }
    }

    public static void readIncomingMessage(PeerConnectionManager m, ByteBuffer buffer) {
        byte[] bytes;
        if (buffer.hasArray()) {
            bytes = buffer.array();
        } else {
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        }
        if (!m.receivingFile) {
            String stringMsg = new String(bytes, Charset.defaultCharset());

            String command = stringMsg.substring(0, 2);
            if (command.equals("-I")||command.equals("-i")||command.equals("-m")||command.equals("-r")) {
                int frameRate = 150;
                if(command.equals("-r")) {
                    frameRate = 30;
                }
                else if(command.equals("-m")) {
                    frameRate = 90;
                }
				if(command.equals("-I")){
					m.isWearableImage = true;
				}
                if(m.frameRate != frameRate) {
                    m.frameRate = frameRate;
					ServiceHolder listener = m.streamCommandListener;
					if (listener != null) {
						Context context = listener.service;
						new Handler(context.getMainLooper()).post(new StreamRateReport(frameRate, 11, listener));
					}
                }
				m.receivingImage = true;

				int imageSize = Integer.parseInt(stringMsg.substring(2, (stringMsg.length())));
				if (imageSize < 0) {
					Log.w("quickmp3audiorecorderprohd2TAG", "readIncomingMessage: invalid file size " + imageSize);
					return;
				}
				m.expectedFileSize = imageSize;
				m.imageBuffer = new byte[0];  //Grows as the file arrives.
				Log.d("quickmp3audiorecorderprohd2TAG", "readIncomingMessage: incoming file size " + m.expectedFileSize);
				m.receivingFile = true;
			}
			else if(command.equals("-a")) {
                m.receivingImage = false;
				int audioSize = Integer.parseInt(stringMsg.substring(2, (stringMsg.length())));
				if (audioSize < 0) {
					Log.w("quickmp3audiorecorderprohd2TAG", "readIncomingMessage:Audio: invalid file size " + audioSize);
					return;
				}
				m.expectedFileSize = audioSize;
				m.audioBuffer = new byte[0];  //Grows as the file arrives.
				Log.d("quickmp3audiorecorderprohd2TAG", "readIncomingMessage:Audio: incoming file size " + m.expectedFileSize);
				m.receivingFile = true;
			}
			else if (command.equals("-s")) {
				String s = stringMsg.substring(2, (stringMsg.length()));
				if(s.equals("Vibrate") || s.equals("Alarm")){
					ServiceHolder listener = m.streamCommandListener;
					if (listener != null) {
						MainService service = listener.service;
						service.playAlert();
						service.showNotification("Motion detected");
					}
				}else {
					ServiceHolder listener = m.streamCommandListener;
					if (listener != null) listener.service.showToast(s);
				}
			}
            else if (command.equals("-c")) {
                String s = stringMsg.substring(2, (stringMsg.length()));
                ServiceHolder listener = m.streamCommandListener;
                if (listener != null) {
                    MainService service = listener.service;
                    Log.d(service.logTag, "MainService::OnStreamCommandListener::" + s);
                    if (s.equals("BabyRecord")) {
                        if (service.isCommandAllowed()) {
                            Intent intent = new Intent();
                            if (service.recordState != 30) {
                                intent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
                                Handler handler = service.backgroundHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(service, intent));
                                }
                            }
                        }
                    } else if (s.equals("BabyStopRecording")) {
                        if (service.isCommandAllowed()) {
                            Intent intent = new Intent();
                            if (service.recordingState == 1) {
                                intent.setAction("com.selvitro.BVRUltimate.action.StopRecord");
                                Handler handler = service.backgroundHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(service, intent));
                                }
                            } else if (service.recordState == 30) {
                                intent.setAction("com.selvitro.BVRUltimate.action.StopRecord");
                                Handler handler = service.backgroundHandler;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(service, intent));
                                }
                            }
                        }
                    } else if (s.equals("BabyCaptureImage")) {
                        if (service.isCommandAllowed()) {
                            Intent intent = new Intent();
                            String tag = service.logTag;
                            Log.d(tag, "MainService::Wearable::CaptureImage");
                            int serviceState = service.recordState;
                            if (serviceState == 60 || serviceState == 30) {
                                intent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
                                Log.d(tag, "MainService::Baby::RECORDING or LISTENING SNAPSHOT::CaptureImage::MAKE_SNAPSHOT_FROM_CAMERA_FRAGMENT");
                            }
                            if (serviceState == 150) {
                                Log.d(tag, "MainService::Baby::PREVIEW_INIT::CaptureImage::MAKE_SNAPSHOT_FROM_CAMERA_FRAGMENT");
                                intent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
                            }
                            Handler handler = service.backgroundHandler;
                            if (intent.getAction() != null && handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(service, intent));
                            }
                        }
                    } else if (s.equals("BabyFlipFlash")) {
                        Intent intent = new Intent();
                        intent.setAction("com.selvitro.BVRUltimate.action.Flip");
                        Handler handler = service.backgroundHandler;
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(service, intent));
                        }
                    } else if (s.equals("BabyPreview")) {
                        if (service.previewEnabled) {
                            Intent intent = new Intent();
                            intent.setAction("com.selvitro.BVRUltimate.action.StartPreviewService");
                            Handler handler = service.backgroundHandler;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                service.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(service, intent));
                            }
                        }
                    } else if (s.equals("BabyStreamSwitch")) {
                        if (service.prefs.getString("listprefCamera", "0").equals("0")) {
                            service.prefs.edit().putString("listprefCamera", "1").commit();
                        } else {
                            service.prefs.edit().putString("listprefCamera", "0").commit();
                        }
                    }
                }
            }
        } else {
			int length = bytes.length;
			int room = m.expectedFileSize - m.bytesReceived;
			if (length > room) {
				length = Math.max(room, 0);
			}
			if(m.receivingImage) {
				m.imageBuffer = growBuffer(m.imageBuffer, m.bytesReceived + length, m.expectedFileSize);
			}else {
				m.audioBuffer = growBuffer(m.audioBuffer, m.bytesReceived + length, m.expectedFileSize);
			}
            for (int i = 0; i < length; i++) {
                byte single_byte = bytes[i];
				if(m.receivingImage) {
					m.imageBuffer[m.bytesReceived++] = single_byte;
				}else {
					m.audioBuffer[m.bytesReceived++] = single_byte;
				}
            }
            if (m.bytesReceived == m.expectedFileSize) {
				if(m.receivingImage) {
					Log.d("quickmp3audiorecorderprohd2TAG", "readIncomingMessage:Image: received all bytes");
					ServiceHolder listener = m.streamCommandListener;
					if (listener != null) {
						byte[] image = m.imageBuffer;
						boolean wearable = m.isWearableImage;
						MainService service = listener.service;
						if (!wearable) {
							new BitmapTask(service, 0).execute(new byte[][]{image});
						} else {
							new BitmapTask(service, 1).execute(new byte[][]{image});
						}
					}
					m.receivingFile = false;
					m.isWearableImage = false;
					m.bytesReceived = 0;
				}else {
					Log.d("quickmp3audiorecorderprohd2TAG", "Audio::readIncomingMessage: received all bytes");
					ServiceHolder listener = m.streamCommandListener;
					if (listener != null) {
						MainService service = listener.service;
						if (service.audioTrack == null) {
							int sampleRate = service.sampleRate;
							// mono, 16-bit PCM
							int minBufferSize = android.media.AudioTrack.getMinBufferSize(sampleRate, 4, 2);
							int bufferSize = minBufferSize == -1 || minBufferSize == -2 ? sampleRate * 2 : minBufferSize;
							(service.audioTrack = new android.media.AudioTrack(3, service.sampleRate, 4, 2, bufferSize, 1)).play();
						}
						Log.d(service.logTag, "Audio streaming started2");
						try {
							new Handler(service.getMainLooper()).post(new ServiceTask(service, 4));
							service.audioTrack.write(m.audioBuffer, 0, m.bytesReceived);
						} catch (Exception e) {
							e.toString();
							e.printStackTrace();
						}
					}
					m.receivingFile = false;
					m.bytesReceived = 0;
				}
            }
        }
    }

    private static byte[] growBuffer(byte[] buffer, int needed, int max) {
        if (buffer.length >= needed) {
            return buffer;
        }
        long size = Math.min(Math.max((long) needed, buffer.length * 2L), (long) max);
        return Arrays.copyOf(buffer, (int) size);
    }
}
