/*
 * Robolectric tests that drive the baby-monitor feature end to end. They reach BabyMonitorFragment
 * through MainActivity's drawer, press its button and bottom-bar items, and feed a generated QR
 * picture to QRActivity. They also run MainService against a real local SignalingServer with a
 * Parent peer that joins the same room over a socket and WebRTC. Every test starts from setUp's
 * granted permissions, and tearDown resets the static audio source and camera picture so no test
 * inherits another's. Tests that need the service call createService first, so binding resolves to
 * the controller's instance.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import app.call.PeerConnectionManager;
import app.call.SignalingClient;
import dialogs.PromptDialog;
import io.socket.client.IO;
import io.socket.client.Socket;
import server.SignalingServer;

/** Baby monitor / home security jobs: the big button, the bottom-bar dialogs, QR scan, streaming. */
@RunWith(RobolectricTestRunner.class)
public class BabyMonitorJobsTest {
    /**
     * Prefix of every service intent action; each test appends the command name.
     */
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";
    private Application app;
    private SharedPreferences prefs;
    private ServiceController<MainService> controller;
    private MainService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // Runs five seconds of pending main-looper work before each test body.
        idle(5);
    }

    @After
    public void tearDown() {
        // Clears the static microphone source that the streaming test installs.
        ShadowAudioRecord.clearSource();
        // Also static, so it must be reset, or the next QR screen would decode the same picture.
        CodeScannerView.cameraPicture = null;
    }

    private void idle(int seconds) {
        // Advances the paused main looper's clock by the given seconds and runs every task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, idling the main looper each time, which gives work
     * on other threads about 10 seconds. The final assert fails the test with the given message.
     */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The service as the host runs it: created, listed as running and bindable. */
    private void createService() {
        // create runs only onCreate; each test delivers onStartCommand later through withIntent
        // and startCommand.
        controller = Robolectric.buildService(MainService.class).create();
        service = controller.get();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MainService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        // Makes bindService for this component deliver this instance's onBind binder, so the
        // fragment and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(info.service, service.onBind(null));
    }

    private BabyMonitorFragment showBaby() {
        // As the user gets there: the main screen (wizard already seen), then the drawer's Baby item.
        prefs.edit().putBoolean("IsWizardCalledEver", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_baby, 0);
        idle(2);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The baby screen sits in a nested host: the outer nav host fragment's child manager holds
        // it under the same id.
        return (BabyMonitorFragment) host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private String startLabel() {
        return app.getString(R.string.camera_fragment_record_start);
    }

    @Test
    public void babyButtonWithoutEmail_asksForTheMicrophone_showsTheMessageAndStartsNothing() {
        BabyMonitorFragment baby = showBaby();
        // The title and toast are checked as the screen first appears, before any tap.
        assertEquals("Streaming", baby.titleView.getText().toString());
        assertEquals("Home security not enabled", ShadowToast.getTextOfLatestToast());

        // "Send audio" is on by default: the microphone is asked for before anything starts.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With RECORD_AUDIO denied, the tap must end in a permission request that lists the
        // microphone.
        baby.cameraButton.performClick();
        assertTrue(java.util.Arrays.asList(shadowOf(baby.getActivity()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        idle(3);
        baby.cameraButton.performClick();
        // With the microphone granted but no email, the second tap only shows this toast. No
        // service is started, and the label keeps the start text.
        assertEquals("Scan QR code, enter valid email or log in to google drive", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
        assertEquals(startLabel(), baby.cameraButton.getText().toString());
    }

    @Test
    public void babyButtonWithEmail_noticeOnce_startsAndBinds_secondTapStops() throws Exception {
        // An address in settings_email is enough to start. The loop runs two full start-stop
        // rounds, each against a freshly created service.
        prefs.edit().putString("settings_email", "parent@example.com").commit();
        createService();
        BabyMonitorFragment baby = showBaby();
        for (int round = 0; round < 2; round++) {
            idle(3);
            baby.cameraButton.performClick();
            // The first tap turns chkWebRTCEnabled on, and the second round relies on that for the
            // peer image.
            assertTrue(prefs.getBoolean("chkWebRTCEnabled", false));
            Intent start = shadowOf(app).getNextStartedService();
            while (start.getAction().equals(ACTION + "StartAndBind")) start = shadowOf(app).getNextStartedService();
            assertEquals(ACTION + "StartListening", start.getAction());
            assertTrue(baby.isBound.get());
            // The recorded intent is delivered by hand, because Robolectric only records
            // startService calls and does not run onStartCommand.
            controller.withIntent(start).startCommand(0, 1);
            // Waits for recordState 0, the value this test expects after StartListening; the
            // change happens off the main thread.
            await("listening", () -> service.recordState == 0);
            idle(2);
            assertEquals(app.getString(R.string.camera_fragment_record_stop), baby.cameraButton.getText().toString());
            if (round == 1) {
                // A peer's image (-i) shows on the screen (streaming is on since the first round).
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                byte[] image = out.toByteArray();
                await("sender", () -> service.webRtcSender != null);
                // The image arrives as two messages: a text header "-i" plus the byte count, such
                // as "-i120" for 120 bytes, and then the raw bytes.
                PeerConnectionManager.readIncomingMessage(service.webRtcSender,
                        ByteBuffer.wrap(("-i" + image.length).getBytes(StandardCharsets.UTF_8)));
                PeerConnectionManager.readIncomingMessage(service.webRtcSender, ByteBuffer.wrap(image));
                await("peer image shown", () -> baby.imageView.getDrawable() != null);
            }

            idle(3);
            baby.cameraButton.performClick();
            // The second tap unbinds at once and the label reverts at once, while the service
            // reaches recordState 50 on its own thread.
            assertFalse(baby.isBound.get());
            assertEquals(startLabel(), baby.cameraButton.getText().toString());
            await("stopped", () -> service.recordState == 50);
            // Each round binds to a newly created service instance.
            createService();
        }
        // PromptDialog notices are counted over both rounds, and exactly one must have been shown.
        long notices = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PromptDialog).count();
        assertEquals(1, notices);
    }

    @Test
    public void repeatedFailedConnectsOrEmptyTimes_stopAndLeaveTheStartLabel() {
        BabyMonitorFragment baby = showBaby();
        // Feeds statuses straight into updateState with no service bound: one with code 15, then
        // eleven with code 13, then nine with code 3. After each batch, the button must still show
        // the start label.
        baby.updateState(new ServiceStatus("", 15));
        for (int i = 0; i < 11; i++) baby.updateState(new ServiceStatus("", 13));
        assertEquals(startLabel(), baby.cameraButton.getText().toString());

        for (int i = 0; i < 9; i++) baby.updateState(new ServiceStatus("", 3));
        assertEquals(startLabel(), baby.cameraButton.getText().toString());
    }

    @Test
    public void bottomBarDialogs_showTheStoredValues_okaySaves_cancelDismisses() {
        // Stored values seed the dialogs: bitrate spinner position 2 and the data switch off.
        prefs.edit().putInt("SpinnerWebRTCAudioBitRate", 2).putBoolean("SwitchWebRTCData", false).commit();
        BabyMonitorFragment baby = showBaby();

        baby.getView().findViewById(R.id.bottombaritem_codecs).performClick();
        Dialog codecs = ShadowDialog.getLatestDialog();
        // The codecs dialog shows its title in the txt_file_path view.
        assertEquals("Codecs preferences", ((TextView) codecs.findViewById(R.id.txt_file_path)).getText().toString());
        Spinner bitrate = codecs.findViewById(R.id.switch3);
        // The spinner's selected position is what gets stored as an int under
        // SpinnerWebRTCAudioBitRate.
        assertEquals(2, bitrate.getSelectedItemPosition());
        bitrate.setSelection(4);
        Switch levelControl = codecs.findViewById(R.id.switch5);
        assertFalse(levelControl.isChecked());
        // The switch label carries its state after a colon, here "disabled".
        assertEquals("Audio level control:disabled", levelControl.getText().toString());
        levelControl.setChecked(true);
        codecs.findViewById(R.id.btn_okay).performClick();
        // OK saves the fields and closes the dialog, so position 4 and the checked level control
        // are stored.
        assertFalse(codecs.isShowing());
        assertEquals(4, prefs.getInt("SpinnerWebRTCAudioBitRate", 0));
        assertTrue(prefs.getBoolean("SwitchWebRTCEnableLevelControl", false));

        baby.getView().findViewById(R.id.bottombaritem_calls).performClick();
        Dialog stream = ShadowDialog.getLatestDialog();
        Switch data = stream.findViewById(R.id.switch7);
        assertFalse(data.isChecked());
        // switch9 is checked although no value was stored, so its default is on.
        assertTrue(((Switch) stream.findViewById(R.id.switch9)).isChecked());
        data.setChecked(true);
        // Cancel closes the streaming dialog and keeps SwitchWebRTCData false, despite the change
        // on screen.
        stream.findViewById(R.id.btn_cancel).performClick();
        assertFalse(stream.isShowing());
        assertFalse(prefs.getBoolean("SwitchWebRTCData", true));

        // Reopening shows the stored values again; this time OK saves data on and audio off.
        baby.getView().findViewById(R.id.bottombaritem_calls).performClick();
        stream = ShadowDialog.getLatestDialog();
        ((Switch) stream.findViewById(R.id.switch7)).setChecked(true);
        ((Switch) stream.findViewById(R.id.switch5)).setChecked(false);
        stream.findViewById(R.id.btn_okay).performClick();
        assertTrue(prefs.getBoolean("SwitchWebRTCData", false));
        assertFalse(prefs.getBoolean("SwitchWebRTCAudio", true));
    }

    @Test
    public void qrScan_decodesTheCameraPicture_storesQRCodeEmail() throws Exception {
        BabyMonitorFragment baby = showBaby();
        baby.getView().findViewById(R.id.btnReloadQR).performClick();
        // The QR button starts QRActivity for a result. That intent is reused both to build the
        // scan screen and to deliver the result back.
        Intent scan = shadowOf(baby.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(QRActivity.class.getName(), scan.getComponent().getClassName());

        // Encodes the address as a 200x200 QR matrix and writes it as a binary PGM: header P5,
        // width and height, maximum 255, then one byte per pixel, 0 for a dark module and 255 for
        // a light one.
        BitMatrix code = new QRCodeWriter().encode("parent@example.com", BarcodeFormat.QR_CODE, 200, 200);
        ByteArrayOutputStream pgm = new ByteArrayOutputStream();
        pgm.write("P5\n200 200\n255\n".getBytes(StandardCharsets.US_ASCII));
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) pgm.write(code.get(x, y) ? 0 : 255);
        }
        File picture = File.createTempFile("camera", ".pgm");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            pgm.writeTo(out);
        }
        // The scanner view reads this file as its camera frame; tearDown clears it afterwards.
        CodeScannerView.cameraPicture = picture;
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, scan).setup().get();
        // Decoding does not finish synchronously, so the test polls until the activity is
        // finishing.
        await("decoded", qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());

        // Hands QRActivity's result intent back to the main activity as the scan result. That
        // stores the text in QRCodeEmail and shows it as a toast.
        shadowOf(baby.getActivity()).receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        assertEquals("parent@example.com", prefs.getString("QRCodeEmail", ""));
        assertEquals("parent@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTrial_homeSecurityDoesNotStream() {
        // With Is_ExPrime false and FirstActivationTimeBaby at 1 ms, moving the clock 8 days
        // forward puts the first activation more than a week in the past.
        prefs.edit().putBoolean("chkWebRTCEnabled", true).putBoolean("Is_ExPrime", false)
                .putLong("FirstActivationTimeBaby", 1L).putString("settings_email", "parent@example.com").commit();
        ShadowSystemClock.advanceBy(Duration.ofDays(8));
        createService();
        controller.withIntent(new Intent(ACTION + "StartListening")).startCommand(0, 1);
        // The start command is handled on the service's background thread, so that thread's looper
        // is idled directly.
        shadowOf(service.backgroundThread.getLooper()).idle();
        // Nothing streams: recordState stays 0, no WebRTC sender exists, and isCommandAllowed is
        // false.
        assertEquals(0, service.recordState);
        assertNull(service.webRtcSender);
        assertFalse(service.isCommandAllowed());
    }

    /** The parents' device: its own socket and peer connection in the same room. */
    private static final class Parent implements PeerConnection.Observer, DataChannel.Observer, SdpObserver {
        final Socket socket;
        /**
         * One factory and one connection per Parent, with no ICE servers configured, so the two
         * peers connect over local addresses.
         */
        final PeerConnection pc = PeerConnectionFactory.builder().createPeerConnectionFactory()
                .createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
        /**
         * Written from WebRTC callback threads and read by the test thread, hence the synchronized
         * list.
         */
        final List<String> messages = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile, so the polling test thread sees values that socket and WebRTC threads set.
         */
        volatile DataChannel channel;
        volatile int audioBytes;
        volatile boolean bye;

        Parent(String url, String room) throws Exception {
            socket = IO.socket(url);
            // Joins the room named by the address as soon as the socket connects.
            socket.on(Socket.EVENT_CONNECT, a -> socket.emit("create or join", room));
            socket.on("message", a -> {
                try {
                    // The plain string "bye" sets the flag that the last step of the streaming
                    // test waits for. Every other message is read as a JSON object.
                    if ("bye".equals(a[0])) {
                        bye = true;
                        return;
                    }
                    JSONObject m = (JSONObject) a[0];
                    // Answers an offer: the remote description is set, then createAnswer reports
                    // through onCreateSuccess, which sets the answer locally and sends it back.
                    if (m.getString("type").equals("offer")) {
                        pc.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.OFFER, m.getString("sdp")));
                        pc.createAnswer(this, new MediaConstraints());
                    } else if (m.getString("type").equals("candidate")) {
                        // Reads the fields id, label and candidate, the same names onIceCandidate
                        // uses when sending.
                        pc.addIceCandidate(new IceCandidate(m.getString("id"), m.getInt("label"), m.getString("candidate")));
                    }
                } catch (Exception e) {
                    // Rethrown unchecked, because a socket listener's call method declares no
                    // checked exceptions.
                    throw new RuntimeException(e);
                }
            });
            socket.connect();
        }

        long audioMessages() {
            // Iterating a synchronized list requires holding its lock; the stream does not take
            // the lock by itself.
            synchronized (messages) {
                return messages.stream().filter(m -> m.startsWith("-a")).count();
            }
        }

        void send(JSONObject message) {
            socket.emit("message", message);
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            pc.setLocalDescription(this, sdp);
            try {
                // The answer goes to the server as a JSON object with type "answer" and the SDP
                // text.
                send(new JSONObject().put("type", "answer").put("sdp", sdp.description));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onIceCandidate(IceCandidate c) {
            try {
                send(new JSONObject().put("type", "candidate").put("label", c.sdpMLineIndex).put("id", c.sdpMid).put("candidate", c.sdp));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            // The parent never creates a data channel, so the only channel is the one the service
            // opens, received here and registered for messages.
            channel = dataChannel;
            dataChannel.registerObserver(this);
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // Text starting with -a or -c is kept as a header. Anything else counts as audio
            // bytes; for example, a 320-byte binary chunk adds 320.
            if (text.startsWith("-a") || text.startsWith("-c")) messages.add(text);
            else audioBytes += bytes.length;
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onSetFailure(String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        }

        @Override
        public void onBufferedAmountChange(long previousAmount) {
        }

        @Override
        public void onStateChange() {
        }
    }

    @Test
    public void streaming_peersConnectThroughTheServer_audioReachesTheParent_recordCommandRecords() throws Exception {
        int port;
        // Opens and closes a server socket on port 0 to pick a free loopback port for the
        // signalling server.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        SignalingServer server = new SignalingServer(port);
        server.start();
        Parent parent = null;
        try {
            String url = "http://127.0.0.1:" + port;
            // settings_signaling_server points the service at the local server, and the address
            // names the room both sides join.
            prefs.edit().putBoolean("chkWebRTCEnabled", true).putBoolean("Is_ExPrime", false)
                    .putString("settings_email", "parent@example.com").putString("settings_signaling_server", url).commit();
            // The microphone hears a short loud sound (samples 0x01FF) every two seconds, in real
            // time. Its first read fails, and capture goes on with a new recorder.
            android.media.AudioRecord[] failed = new android.media.AudioRecord[1];
            // The source replaces microphone reads for every AudioRecord in this test; tearDown
            // removes it.
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                int reads;

                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    if (failed[0] == null) {
                        // The first read keeps the recorder that failed and throws. The test later
                        // checks that this recorder ended up in STATE_UNINITIALIZED.
                        failed[0] = service.audioRecord;
                        throw new IllegalStateException("read failed");
                    }
                    // Two reads out of every eight are loud: the first two of each cycle of 8.
                    boolean loud = reads++ % 8 < 2;
                    for (int i = 0; i < size; i++) data[offset + i] = loud ? (byte) (i % 2 == 1 ? 0x01 : 0xFF) : 0;
                    try {
                        // Paces the reads: a 3200-byte read sleeps 200 ms, so data arrives at 16
                        // bytes per millisecond.
                        Thread.sleep(size / 16);
                    } catch (InterruptedException e) {
                        return 0;
                    }
                    return size;
                }
            });
            createService();
            controller.withIntent(new Intent(ACTION + "StartListening")).startCommand(0, 1);
            // Waits until the signalling client reports the service as initiator before the parent
            // joins.
            await("service in its room", () -> SignalingClient.getInstance().isInitiator);

            parent = new Parent(url, "parent@example.com");
            Parent p = parent;
            // Both sides must be ready: the client's isReady flag must be set and the parent must
            // have received its data channel.
            await("data channel open", () -> SignalingClient.getInstance().isReady && p.channel != null);
            await("audio chunks", () -> !p.messages.isEmpty() && p.audioBytes > 0);
            assertEquals(android.media.AudioRecord.STATE_UNINITIALIZED, failed[0].getState());
            // The first header is -a plus a byte count, such as -a3200. The test then waits until
            // at least that many audio bytes have arrived.
            int announced = Integer.parseInt(p.messages.get(0).substring(2));
            await("whole audio message", () -> p.audioBytes >= announced);

            // Text from the service reaches the parent with a -c prefix.
            service.sendText("BabyZoomIn");
            await("screen command", () -> p.messages.contains("-cBabyZoomIn"));
            // A -s message from the parent must raise notification 4849 on the service side.
            p.channel.send(new DataChannel.Buffer(ByteBuffer.wrap("-sAlarm".getBytes(StandardCharsets.UTF_8)), false));
            await("alert", () -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4849) != null);
            java.util.concurrent.atomic.AtomicInteger played = new java.util.concurrent.atomic.AtomicInteger();
            // Counts the bytes written to any AudioTrack, to check that the parent's audio is
            // played.
            org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
            p.channel.send(new DataChannel.Buffer(ByteBuffer.wrap("-a6".getBytes(StandardCharsets.UTF_8)), false));
            // Same header-then-binary pattern in the other direction: -a6 announces the six bytes
            // that follow, and exactly 6 must be played.
            p.channel.send(new DataChannel.Buffer(ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5, 6}), true));
            await("parent's audio played", () -> played.get() == 6);
            // -c commands from the parent drive the service; BabyRecord must move recordState to
            // 30.
            p.channel.send(new DataChannel.Buffer(ByteBuffer.wrap("-cBabyRecord".getBytes(StandardCharsets.UTF_8)), false));
            await("recording", () -> service.recordState == 30);
            // A snapshot request while recording leaves the stream up; after the stop, audio flows again.
            p.channel.send(new DataChannel.Buffer(ByteBuffer.wrap("-cBabyCaptureImage".getBytes(StandardCharsets.UTF_8)), false));
            // The service logs each handled action under its logTag, so the log shows that the
            // snapshot action went through. recordState must still be 30 afterwards.
            await("snapshot action handled", () -> org.robolectric.shadows.ShadowLog.getLogsForTag(service.logTag).stream()
                    .anyMatch(l -> l.msg.equals("MainService::OnStartCommand::" + ACTION + "MakeSnapshotFromCameraFragment")));
            assertEquals(30, service.recordState);
            p.channel.send(new DataChannel.Buffer(ByteBuffer.wrap("-cBabyStopRecording".getBytes(StandardCharsets.UTF_8)), false));
            await("recording stopped", () -> service.recordState == 0);
            // Records the current -a header count and waits for a new header, so streaming must
            // resume after the recording stops.
            long audioMessages = p.audioMessages();
            await("audio after the recording", () -> p.audioMessages() > audioMessages);

            // Destroying the service must deliver "bye" to the parent through the signalling
            // server.
            controller.destroy();
            await("bye", () -> p.bye);
        } finally {
            // Runs even when an await fails, so the parent's socket is disconnected and the server
            // stopped after every run.
            if (parent != null) parent.socket.disconnect();
            server.stop();
        }
    }
}
