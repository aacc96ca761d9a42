/*
 * Exercises MainService's recording jobs through the paths users reach them: Home's record button,
 * the notification actions, volume keys through the media session and noise detection from
 * NoiseFragment. The LevelMediaRecorder shadow supplies a controllable microphone level and can
 * make prepare or stop throw; its fields are static and shared, so setUp resets them.
 * createService builds the service and makes it visible as running and bindable. deliver takes the
 * next started-service intent the shadow application recorded and feeds it to startCommand, and
 * runCommands drains the service's background looper before the main one. Tests then read
 * recordState, the recorder's shadow and the posted notification.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.VolumeProvider;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionImplApi21;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import util.AppUtils;
import com.selvitro.quickmp3audiorecorderprohd2.ui.home.HomeFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.noise.NoiseFragment;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** The recorder's jobs: Home record button, notification actions, volume keys, noise detection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobsTest.LevelMediaRecorder.class)
public class RecordingJobsTest {
    /**
     * Prefix of every service action; the suffix names the command, such as StartAndRecord or
     * StopAndKill.
     */
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    /** The microphone level a MediaRecorder reports; the host's recorder has none. */
    @Implements(MediaRecorder.class)
    public static class LevelMediaRecorder extends ShadowMediaRecorder {
        /**
         * The value getMaxAmplitude returns: 0 is quiet, and tests raise it as high as 32767, the
         * largest amplitude the platform reports, to trigger noise detection.
         */
        static int level;
        /** The platform's recorder throws at prepare on a setup it can't take, at stop right after a start. */
        static boolean failPrepare, failStop;

        @Implementation
        protected int getMaxAmplitude() {
            return level;
        }

        @Override
        @Implementation
        protected void prepare() {
            // Checked before super.prepare, so the shadow's state never advances on a failed
            // prepare.
            if (failPrepare) throw new IllegalStateException("prepare failed");
            super.prepare();
        }

        @Override
        @Implementation
        protected void stop() {
            // Throws before super.stop, so the shadow stays in its recording state and the
            // RELEASED state the tests expect can come only from the service's own release.
            if (failStop) throw new IllegalStateException("stop failed");
            super.stop();
        }
    }

    private Application app;
    private ServiceController<MainService> controller;
    private MainService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LevelMediaRecorder.level = 0;
        // Static shadow fields persist across tests in the same process, so each test starts from
        // quiet with no failures armed.
        LevelMediaRecorder.failPrepare = LevelMediaRecorder.failStop = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void grant() {
        // Grants exactly the permissions AppUtils reports the recorder needs, so no permission
        // request blocks the record path.
        shadowOf(app).grantPermissions(AppUtils.recordingPermissions(app));
    }

    /** The service as the host runs it: created, listed as running and bindable. */
    private void createService() {
        controller = Robolectric.buildService(MainService.class).create();
        service = controller.get();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MainService.class);
        // Listing the service as running and registering its binder makes code that checks for a
        // running MainService, or binds to it, reach this instance.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        shadowOf(app).setComponentNameAndServiceForBindService(info.service, service.onBind(null));
    }

    /** Delivers the next started-service intent (it must carry the action) and runs the command thread. */
    private void deliver(String action) {
        Intent intent = shadowOf(app).getNextStartedService();
        // A loop is used because several StartAndBind intents may be queued ahead of the wanted
        // action.
        while (intent != null && (ACTION + "StartAndBind").equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedService(); // the host lists bindings here too
        }
        assertNotNull("no service start for " + action, intent);
        assertEquals(ACTION + action, intent.getAction());
        // Flags 0 and start id 1; the command then runs on the service's background thread, which
        // runCommands drains.
        controller.withIntent(intent).startCommand(0, 1);
        runCommands();
    }

    private void runCommands() {
        // backgroundThread stays null until the service creates it, so the guard avoids a
        // NullPointerException on early calls.
        if (service.backgroundThread != null) {
            // The background looper is idled first and the main one after, so main-thread updates
            // posted by the commands also run.
            shadowOf(service.backgroundThread.getLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitMain(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T extends Fragment> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the test clicks
        // them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private Notification notification() {
        // Reads the notification posted under id 4848, which later commands update under the same
        // id, as the Stop-to-Record title change shows.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4848);
    }

    private static ShadowMediaRecorder shadowRecorder(MediaRecorder recorder) {
        return Shadow.extract(recorder);
    }

    @Test
    public void homeTap_recordsWithTheSettings_showsElapsedTime_secondTapStops() {
        // The recorder's shadow is checked against these settings below: codec "0" comes out as
        // AAC, 128000 as the bitrate, audio_stereo as two channels and 60000 ms as the max
        // duration, while chkSharedFolder false keeps the file under app-specific external
        // storage.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("listprefaudiocodec", "0")
                .putString("listAudioBitrate", "128000").putString("preference_record_audio_channels", "audio_stereo")
                .putBoolean("chkMaxTimeOptions", true).putString("listprefMaxtime", "60000")
                .putBoolean("chkSharedFolder", false).commit();
        grant();
        createService();
        HomeFragment home = show(new HomeFragment());
        home.recordButton.performClick();
        deliver("StartAndRecord");

        // 30 is the state the service holds while this recording runs; StopAndKill below moves it
        // to 50.
        assertEquals(30, service.recordState);
        MediaRecorder recorder = service.audioRecorder.recorder;
        ShadowMediaRecorder shadow = shadowRecorder(recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(MediaRecorder.AudioEncoder.AAC, shadow.getAudioEncoder());
        assertEquals(128000, shadow.getAudioEncodingBitRate());
        assertEquals(2, shadow.getAudioChannels());
        assertEquals(60000, shadow.getMaxDuration());
        assertTrue(shadow.getOutputPath().startsWith(app.getExternalFilesDir(null).toString()));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        Notification n = notification();
        assertEquals("Recording...1 files", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Stop", n.actions[0].title.toString());
        assertEquals("Exit", n.actions[1].title.toString());

        // The elapsed time is wall-clock time (Calendar), which the host does not advance: start 65 s back.
        service.startDate = new java.util.Date(System.currentTimeMillis() - 65000);
        // The UI refresh runs on main-looper posts, so three seconds of looper time let it read
        // the shifted start: 65 s, or one more second of real time, shows as 1:05 or 1:06.
        waitMain(3);
        assertEquals(app.getString(R.string.camera_fragment_record_stop), home.recordButton.getText().toString());
        assertTrue(home.statusText.getText().toString(), home.statusText.getText().toString().matches("1:0[56]"));

        home.recordButton.performClick();
        deliver("StopAndKill");
        // StopAndKill releases the recorder, and the service stops itself.
        assertEquals(50, service.recordState);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(app.getString(R.string.camera_fragment_record_start), home.recordButton.getText().toString());
    }

    @Test
    public void sharedFolderSetting_recordsIntoAMediaStoreEntryUnderMusic() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chkSharedFolder", true).commit();
        createService();
        controller.withIntent(new Intent(ACTION + "StartAndRecord")).startCommand(0, 1);
        runCommands();
        // With the shared folder on, outputPath is a relative MediaStore path rather than a file
        // path, and a content URI exists for the entry.
        assertEquals("Music/baudio2/" + service.audioRecorder.displayName, service.audioRecorder.outputPath);
        assertNotNull(service.audioRecorder.outputUri);
    }

    @Test
    public void maxTimeReached_stopsTheRecording() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chkMaxTimeOptions", true).commit();
        createService();
        controller.withIntent(new Intent(ACTION + "StartAndRecord")).startCommand(0, 1);
        runCommands();
        // The host's recorder never reaches its limit: deliver the platform's info event.
        service.audioRecorder.onInfo(service.audioRecorder.recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        runCommands();
        // Reaching the limit leaves the same idle result as StopRecord: state 0 and no recorder.
        assertEquals(0, service.recordState);
        assertNull(service.audioRecorder);
    }

    @Test
    public void aFailedStartRecordsNothing_aFailedStopStillReleasesTheRecorder() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chkSharedFolder", false).commit();
        createService();
        // A failed prepare must leave nothing behind: the checks below require the idle state, no
        // recorder, no counted file and no toast.
        LevelMediaRecorder.failPrepare = true;
        controller.withIntent(new Intent(ACTION + "StartAndRecord")).startCommand(0, 1);
        runCommands();
        assertEquals(0, service.recordState);
        assertNull(service.audioRecorder);
        assertEquals(0, service.recordedFileCount);
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        LevelMediaRecorder.failPrepare = false;
        controller.withIntent(new Intent(ACTION + "StartAndRecord")).startCommand(0, 1);
        runCommands();
        // The recorder is captured before stopping because the service drops its reference when a
        // recording ends.
        MediaRecorder recorder = service.audioRecorder.recorder;
        // Even with stop throwing, the recorder must end up released, as the state check shows.
        LevelMediaRecorder.failStop = true;
        controller.withIntent(new Intent(ACTION + "StopRecord")).startCommand(0, 1);
        runCommands();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder(recorder).getState());
    }

    @Test
    public void homeTapWithoutPermission_requestsIt_startsNothingUntilGranted() {
        HomeFragment home = show(new HomeFragment());
        home.recordButton.performClick();
        String[] perms = AppUtils.recordingPermissions(app);
        // A fragment's permission request goes through its activity with extra bits above the low
        // 16, so the mask recovers the fragment's own code 1990.
        assertEquals(1990, shadowOf(home.getActivity()).getLastRequestedPermission().requestCode & 0xffff);
        assertNull(shadowOf(app).getNextStartedService());

        int[] denied = new int[perms.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result is delivered by calling the callback with every entry PERMISSION_DENIED; the
        // app answers with an alert dialog and still starts nothing.
        home.onRequestPermissionsResult(1990, perms, denied);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedService());

        // After a plain denial the system asks for a rationale: the next tap shows it first, OK requests.
        Object firstRequest = shadowOf(home.getActivity()).getLastRequestedPermission();
        // Flagging perms[0] as needing a rationale switches the next tap from requesting to
        // showing the dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        waitMain(3);
        home.recordButton.performClick();
        android.app.AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Audio and External Permissions are required to record audio from the device", shadowOf(rationale).getMessage().toString());
        // The unchanged request object shows the tap itself asked for nothing; only OK on the
        // rationale issues a new request.
        assertSame(firstRequest, shadowOf(home.getActivity()).getLastRequestedPermission());
        rationale.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(home.getActivity()).getLastRequestedPermission());

        grant();
        // A zero-filled array reports every permission as granted, so the pending start now goes
        // out.
        home.onRequestPermissionsResult(1990, perms, new int[perms.length]);
        assertEquals(ACTION + "StartAndRecord", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void notificationStopAndExit_reachTheService() throws Exception {
        createService();
        controller.withIntent(new Intent(ACTION + "StartAndRecord")).startCommand(0, 1);
        runCommands();
        assertEquals(30, service.recordState);

        // actions[0] is Stop while recording; sending its PendingIntent makes the shadow
        // application record the service start that deliver then runs.
        notification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        deliver("StopRecord");
        assertEquals(0, service.recordState);
        assertNull(service.audioRecorder);
        // After the stop, the same notification's first action becomes Record.
        assertEquals("Record", notification().actions[0].title.toString());

        // actions[1] is Exit, which leads to StopAndKill.
        notification().actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        deliver("StopAndKill");
        assertEquals(50, service.recordState);
    }

    @Test
    public void volumeKeys_upStartsDownStops() {
        // ShadowMediaPlayer needs media info registered for a data source before it can play it,
        // so the raw blank resource is given a 1000 ms duration and the service's silent loop can
        // start.
        int blank = app.getResources().getIdentifier("blank", "raw", app.getPackageName());
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "android.resource://" + app.getPackageName() + "/" + blank), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        createService();
        controller.withIntent(new Intent(ACTION + "StartListening")).startCommand(0, 1);
        runCommands();
        assertEquals(0, service.recordState);
        assertTrue("the silent loop plays", service.mediaPlayer.isPlaying());
        // The volume provider is read by reflection from the framework session behind the compat
        // wrapper, so the test can send key presses as volume adjustments.
        VolumeProvider provider = ReflectionHelpers.getField(((MediaSessionImplApi21) service.mediaSession.mImpl).mSessionFwk, "mVolumeProvider");

        // An up adjustment starts a recording, moving the state to 30.
        provider.onAdjustVolume(1);
        runCommands();
        assertEquals(30, service.recordState);
        provider.onAdjustVolume(-1);
        runCommands();
        assertEquals("a second key within 2 s is dropped", 30, service.recordState);
        // Three seconds take the next key past the 2 s window, so the following down key is
        // accepted and stops the recording.
        waitMain(3);
        provider.onAdjustVolume(-1);
        runCommands();
        assertEquals(0, service.recordState);

        // Android 12+: a media volume change seen through Settings.System starts again.
        waitMain(3);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Raising the music stream by one and notifying Settings.System takes the observer path
        // rather than the provider, and the wait before it keeps this change outside the 2 s
        // window.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        runCommands();
        assertEquals(30, service.recordState);
    }

    @Test
    public void noiseTap_detectsNoise_andALoudLevelStartsARecording() {
        grant();
        createService();
        NoiseFragment noise = show(new NoiseFragment());
        noise.bigButton.performClick();
        deliver("NoiseDetection");
        // 190 is the state the service holds while it monitors for noise.
        assertEquals(190, service.recordState);
        assertEquals("Noise detection", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        waitMain(2);
        assertEquals(app.getString(R.string.camera_fragment_noisedetection_stop), noise.bigButton.getText().toString());

        // 300 ms of looper time let the monitor sample the quiet level of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("a quiet room keeps monitoring", 190, service.recordState);
        assertTrue(service.isMonitoring);

        // 30000 is loud enough that the next sample switches from monitoring to recording and
        // releases the monitor's recorder.
        LevelMediaRecorder.level = 30000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        runCommands();
        assertEquals(30, service.recordState);
        assertFalse(service.isMonitoring);
        assertNull(service.noiseClass.recorder);

        waitMain(2);
        noise.bigButton.performClick();
        deliver("StopAndKill");
        assertEquals(50, service.recordState);
    }

    @Test
    public void repeatedFailedConnectsWhileAStartIsPending_stopAndLeaveTheButtonReadyToStart() {
        HomeFragment home = show(new HomeFragment());
        // A status of 4 followed by nine of 2 must leave Home's button showing Start and enabled;
        // the Noise screen is checked the same way with 12 first.
        home.updateUiForState(new ServiceStatus("", 4));
        for (int i = 0; i < 9; i++) home.updateUiForState(new ServiceStatus("", 2));
        assertEquals(app.getString(R.string.camera_fragment_record_start), home.recordButton.getText().toString());
        assertTrue(home.recordButton.isEnabled());

        NoiseFragment noise = show(new NoiseFragment());
        noise.updateUi(new ServiceStatus("", 12));
        for (int i = 0; i < 9; i++) noise.updateUi(new ServiceStatus("", 2));
        assertEquals(app.getString(R.string.camera_fragment_noisedetection_start), noise.bigButton.getText().toString());
        assertTrue(noise.bigButton.isEnabled());
    }

    @Test
    public void noiseMonitor_aSecondStartKeepsItsRecorder_destroyReleasesItThoughStopFails() {
        grant();
        createService();
        controller.withIntent(new Intent(ACTION + "NoiseDetection")).startCommand(0, 1);
        runCommands();
        MediaRecorder monitor = service.noiseClass.recorder;
        // A second NoiseDetection while monitoring must reuse the running recorder rather than
        // open another one.
        controller.withIntent(new Intent(ACTION + "NoiseDetection")).startCommand(0, 1);
        runCommands();
        assertSame(monitor, service.noiseClass.recorder);

        LevelMediaRecorder.failStop = true;
        // destroy must release the monitor's recorder and clear isMonitoring even though stop
        // throws.
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder(monitor).getState());
        assertFalse(service.isMonitoring);
    }

    @Test
    public void eachNoiseThresholdChoice_triggersOnALoudLevelOnly() {
        grant();
        // Every entry in threshold_values is tried against a quiet level of 1000 and the maximum
        // of 32767, so no choice may trigger at 1000 or ignore 32767.
        for (String value : app.getResources().getStringArray(R.array.threshold_values)) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_audio_sensor_threshold", value).commit();
            LevelMediaRecorder.level = 1000;
            // A new service is built for each value, so no monitor state carries over from the
            // previous threshold.
            createService();
            controller.withIntent(new Intent(ACTION + "NoiseDetection")).startCommand(0, 1);
            runCommands();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            runCommands();
            assertEquals("quiet, threshold " + value, 190, service.recordState);
            LevelMediaRecorder.level = 32767;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            runCommands();
            assertEquals("loudest, threshold " + value, 30, service.recordState);
        }
    }
}
