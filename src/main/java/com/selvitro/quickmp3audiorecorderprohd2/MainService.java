/*
 * Runs a foreground service that records microphone audio to files, watches ambient noise with a
 * throwaway MediaRecorder, can stream microphone frames to a peer connection, and keeps service
 * notification 4848 in step with the integer recordState. onCreate reads preferences, goes
 * foreground and starts a background HandlerThread. onStartCommand copies each intent that carries
 * an action and posts it to that thread as a TaskRunnable, and adjustVolume posts StartAndRecord
 * and StopRecord intents the same way when volume keys are pressed. startRecording, stopRecording,
 * startNoiseMonitor and stopNoiseMonitor change recordState, and updateNotification then shows the
 * labels and actions that buildNotification picks from that state. destroyService tears down the
 * recorder, monitor, observer, media session, sender and player and parks the service in state 50,
 * and onDestroy then quits the background thread.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import observer.SettingsContentObserver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.VolumeProvider;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionImplApi21;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import storage.RecorderHolder;

import com.selvitro.quickmp3audiorecorderprohd2.Receivers.NotificationReceiver;

import app.call.PeerConnectionManager;
import app.call.SignalingClient;
import app.dispatch.TaskRunnable;
import app.donate.AudioRecorder;
import app.donate.PlaybackPreparedListener;
import app.donate.RecorderErrorListener;
import app.donate.ServiceBinder;
import app.donate.ServiceTask;

import media.SessionVolumeProvider;

import util.ErrorLogger;

import service.RecordingLimitCallback;

import notification.NotificationAction;
import notification.NotificationChannels;
import notification.NotifyTask;
import notification.SideChannelManager;
import notification.NotificationHelper;
import notification.NotificationBuilder;


import volume.RemoteVolumeProvider;
import volume.LegacyVolumeProvider;

import compat.ChannelFactory;
import compat.ForegroundHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.SurfaceViewRenderer;

/**
 * Helper objects receive this instance: ServiceBinder, ServiceTask, TaskRunnable,
 * RecordingLimitCallback, SessionVolumeProvider and PlaybackPreparedListener take it in their
 * constructors, and the settings observer gets it through its service field.
 */
public class MainService extends Service {

    public Context appContext;

    public final String logTag = "quickmp3audiorecorderprohd2TAG";
    public AudioTrack audioTrack;
    public AudioRecord audioRecord;
    public NotificationHelper notificationHelper;
    public NotificationChannel notificationChannel;
    /**
     * Built once from the instance itself and returned from every onBind call, so all bound
     * clients share one binder.
     */
    public final ServiceBinder binder = new ServiceBinder(this);
    /**
     * A mode of 3 makes adjustVolume ignore that key. startRecording forces both to 3 when
     * useVolumeButton is off, and registerMediaSession passes the current values to the settings
     * observer.
     */
    public int volumeDownMode = 0, volumeUpMode = 0;
    /**
     * Starts at 55. This class assigns 0 (listening), 30 (recording), 190 (noise detection) and 50
     * (torn down), and only tests for 10, 20, 80 and 110. getDurationText, buildNotification,
     * adjustVolume and destroyService all branch on it.
     */
    public int recordState = 55;
    public static final int DEFAULT_FLAGS;
    /**
     * Counts successful recording starts only: startRecording increments it after prepare and
     * start succeed, and buildNotification shows it in the title.
     */
    public int recordedFileCount = 0;


    static {

        DEFAULT_FLAGS = 0;
    }
    /**
     * Created in onCreate and cleared by StopBackgroundThread. Intents from onStartCommand and
     * adjustVolume run on this handler one at a time, in post order.
     */
    public HandlerThread backgroundThread = null;
    public Handler backgroundHandler = null;

    /**
     * Runs ServiceTask(this, 1), the capture loop started by startSender. stopRecording joins it
     * for up to 1000 ms so that startSender can tell whether a new one is needed.
     */
    public Thread workerThread = null;

    /**
     * Both flags are created in onCreate, so they are null before it runs; sendAudioData resets
     * isSendingAudio to false on every path.
     */
    public AtomicBoolean isReady;
    public AtomicBoolean isSendingAudio;

    public SharedPreferences prefs = null;

    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int audioCodec = 0;
    /**
     * In bits per second. startRecording replaces it from listAudioBitrate, and a parsed value of
     * 0 reaches the encoder as 96000.
     */
    public int audioBitrate = 96000;
    public String audioChanMode = "audio_default";
    /**
     * Set by startNoiseMonitor from settings_audio_sensor_threshold, with 8 used for 0, a missing
     * key or an unparseable value.
     */
    public int noiseThreshold;
    public AudioRecorder audioRecorder = null;
    /**
     * onCreate sets 3 when Is_ExPrime is true (its default) and 2 otherwise. isTrialActive returns
     * true at once for 3 or 1 and runs the time check only for other values.
     */
    public int primeLevel = 3;

    /**
     * In milliseconds. onCreate replaces the 60000 default with listprefMaxtime (900000 when the
     * key is absent), and startRecording applies it as the recorder's maximum duration only when
     * chkMaxTimeOptions is on.
     */
    public int maxDurationTime = 60000;

    public final int maxDurationLimit = 600000;
    public boolean useVolumeButton = false;
    public boolean bSendAudio = true;

    public final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public final int sampleRate = 8000;

    public PeerConnectionManager webRtcSender;
    public boolean webRtcDirectStream = true;

    public final boolean isDebugBuild = true;


    public ImageView thumbnailView = null, previewView = null, iconView = null;
    /**
     * elapsedRealtime of the last volume key that got past adjustVolume's 2000 ms gate.
     */
    public long lastVolumeChangeTime = 0;
    public SettingsContentObserver settingsObserver = null;

    /**
     * Set when a recording starts successfully. getDurationText measures elapsed time from it, and
     * this class never clears it.
     */
    public Date startDate = null;

    /**
     * True from the first startNoiseMonitor until stopNoiseMonitor, even if the monitor recorder
     * failed to start.
     */
    public boolean isMonitoring = false;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the service. This class posts only noiseStoptask to it and removes both noise tasks from it.
     */
    public final Handler timerHandler = new Handler();

    public boolean isServiceRunning = false;

    public final int sesionType = 1;

    /**
     * Holds the monitor MediaRecorder. A new holder is made on each start from the idle state, and
     * stopNoiseMonitor releases its recorder but keeps the holder.
     */
    public RecorderHolder noiseClass;

    /**
     * startNoiseMonitor queues noiseStoptask on timerHandler 300 ms after opening the monitor
     * recorder, and stopNoiseMonitor removes both tasks so a pending one cannot fire after
     * monitoring has stopped.
     */
    public final ServiceTask noiseStarttask = new ServiceTask(this, 2), noiseStoptask = new ServiceTask(this, 3);
    public boolean voiceTriggered = false, previewEnabled = false;
    public int recordingState = 0;

    /** Remote (baby monitor) record commands are premium: allowed while the trial is active. */
    public final boolean isCommandAllowed() {
        // isTrialActive may write the first activation time to preferences and show a rate-limited
        // toast, so this check has those side effects too.
        return isTrialActive();
    }

    /** noiseStarttask: (re)starts noise monitoring. */
    public final void handleScheduledTask() {
        startNoiseMonitor();
    }

    /** A level above noiseThreshold: monitoring stops and frees the microphone for the recording. */
    public final void onVoiceDetected() {
        stopNoiseMonitor();
    }

    public final void playAlert() {
        try {
            // Builds a new Ringtone for the default alarm sound on each call. getRingtone can
            // return null when no sound resolves, and any failure is only logged.
            Ringtone ringtone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception ie) {
            Log.e(logTag, ie.toString());
        }
    }

    /** A separate notification (id 4849) with the given text, e.g. "Motion detected". */
    public final void showNotification(String text) {
        // Created lazily here, as in updateNotification, buildNotification and cancelNotification,
        // since any of them may run first.
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(appContext);
        }
        NotificationBuilder builder = new NotificationBuilder(this, ChannelFactory.CHANNEL_ID);
        builder.contentTitle = NotificationBuilder.limitText(text);
        builder.notification.icon = R.drawable.ic_baseline_mic_24;
        builder.contentIntent = PendingIntent.getActivity(appContext, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Id 4849 keeps this alert apart from service notification 4848, so it neither replaces
        // that notification nor goes away with cancelNotification; a later alert replaces the
        // earlier one.
        notificationHelper.manager.notify(4849, builder.build());
    }

    /**
     * Home security (chkWebRTCEnabled) streams while the service listens: the sender joins the
     * room and the capture loop sends the microphone's audio. Premium: only while the trial runs.
     * The loop ends while recording (state 30), so a new one starts when the last has ended.
     */
    public final void startSender() {
        if (!webRTCEnabled || !isTrialActive()) {
            return;
        }
        if (webRtcSender == null) {
            webRtcSender = new PeerConnectionManager(this);
        }
        // A thread that has returned is replaced and a live one is kept, so at most one capture
        // loop started here runs at a time.
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread(new ServiceTask(this, 1), "AudioCaptureThread");
            workerThread.start();
        }
    }

    public final void sendText(String txt) {
        try {
            // Any exception, including the one thrown when no sender exists yet, is discarded
            // without logging, so the command is dropped.
            webRtcSender.sendCommand(txt);
        } catch (Exception ie) {
            ie.toString();
        }
    }

    public final void startNoiseMonitor() {
        String Tag = this.logTag;
        Log.d(Tag, "==== start ===");
        // The default is set before the parse, so a non-numeric preference still leaves 8. The
        // default string "0" also maps to 8, while "15" gives a threshold of 15.
        noiseThreshold = 8;

        try {
            int nSensitive = Integer.parseInt(prefs.getString("settings_audio_sensor_threshold", "0"));
            if (nSensitive == 0) {
                noiseThreshold = 8;
            } else {
                noiseThreshold = nSensitive;
            }
        } catch (Exception ie) {
            ErrorLogger.log(ie, new StringBuilder("MainService::InitializeAudioSensor::"), Tag);
        }

        // The isMonitoring guard stops a second call from replacing the holder or opening another
        // recorder on the microphone. State 190 and the notification are still refreshed.
        if (!isMonitoring) {
            noiseClass = new RecorderHolder();
            isMonitoring = true;
            RecorderHolder monitor = noiseClass;
            // A recorder is opened only when the holder has none. The assignment happens before
            // setAudioSource, so on a setup failure the half-configured recorder stays in the
            // holder for stopNoiseMonitor to release.
            if (monitor.recorder == null) {
                try {
                    (monitor.recorder = new MediaRecorder()).setAudioSource(MediaRecorder.AudioSource.MIC);
                    monitor.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    monitor.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    // Monitor output goes to the same fixed file in the cache directory on every
                    // start, as AMR-NB inside 3GPP.
                    monitor.recorder.setOutputFile(AudioApp.appContext.getCacheDir() + "/null");
                    monitor.recorder.prepare();
                    monitor.recorder.start();
                } catch (Exception ie) {
                    Log.e(RecorderHolder.TAG, ie.toString());
                }
            }
            // noiseStoptask fires 300 ms later on timerHandler unless stopNoiseMonitor removes it
            // first.
            timerHandler.postDelayed(noiseStoptask, 300);
        }
        // State 190 and the refreshed notification follow even when the recorder failed to start,
        // because the catch above only logs.
        recordState = 190;
        updateNotification();
    }

    public final void registerMediaSession() {

        String reportTag = logTag;
        // The settings observer exists only on S and later. It is registered for all of
        // Settings.System, descendants included, and destroyService unregisters it when it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                settingsObserver = new SettingsContentObserver(AudioApp.appContext,
                        new Handler(), volumeDownMode, volumeUpMode);
                AudioApp.appContext.getContentResolver()
                        .registerContentObserver(
                                Settings.System.CONTENT_URI, true,
                                settingsObserver);
                settingsObserver.service = this;
            } catch (Exception ie) {
                ErrorLogger.log(ie, new StringBuilder("MainSerivec:RegisterAllOnStart:"), reportTag);
            }
        }

        try {
            mediaSession = new MediaSessionCompat(this);

            // The flags are set on the framework session behind the compat wrapper. If the
            // implementation is not MediaSessionImplApi21, the cast throws and the catch below
            // skips the rest of the media session setup.
            MediaSessionImplApi21 mediaSessionCompat = (MediaSessionImplApi21) mediaSession.mImpl;
            mediaSessionCompat.mSessionFwk.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

            ArrayList controllerCallbacks = new ArrayList<>();
            long nowTime = SystemClock.elapsedRealtime();
            // Reports STATE_PLAYING with zero position and speed, timestamped with elapsedRealtime
            // as PlaybackStateCompat expects, so the session presents itself as playing.
            PlaybackStateCompat playbackStateCompat = new
                    PlaybackStateCompat(
                    PlaybackStateCompat.STATE_PLAYING, 0L, 0L, 0.0F, 0L,
                    0, null, nowTime, controllerCallbacks, -1L, null);
            mediaSession.setPlaybackState(playbackStateCompat);

            SessionVolumeProvider sessionVolumeProvider = new SessionVolumeProvider((Object) this, 24);

            MediaSessionImplApi21 mediaSessionCompat1 = (MediaSessionImplApi21) mediaSession.mImpl;
            // The provider is built lazily: RemoteVolumeProvider on R and later,
            // LegacyVolumeProvider below R.
            if ((VolumeProvider) sessionVolumeProvider.volumeProvider == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    sessionVolumeProvider.volumeProvider = new RemoteVolumeProvider(sessionVolumeProvider);
                } else {
                    sessionVolumeProvider.volumeProvider = new LegacyVolumeProvider(sessionVolumeProvider);
                }
            }
            VolumeProvider volumeProvider = (VolumeProvider) sessionVolumeProvider.volumeProvider;
            // With remote playback, volume key presses routed to this active session go to the
            // VolumeProvider instead of changing a stream volume.
            mediaSessionCompat1.mSessionFwk.setPlaybackToRemote(volumeProvider);

            ((MediaSessionImplApi21) mediaSession.mImpl).mSessionFwk.setActive(true);

            // the listener list is expected to be empty; any entry cannot be handled
            Iterator iterator = ((ArrayList) mediaSession.mActiveListeners).iterator();
            // An entry ends in a ClassCastException that the catch logs, and by then the session
            // has already been made active.
            if (iterator.hasNext()) {
                iterator.next().getClass();
                throw new ClassCastException();
            }
        } catch (Exception ie) {
            Log.e(reportTag, ie.toString());
        }

        // The silent player is set up only on S and later with useVolumeButton on, which is the
        // same condition releasePlayer checks before releasing it.
        if (useVolumeButton && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // The raw resource is looked up by name. An id of 0 means there is no such
                // resource, and no player is created.
                int resID = getResources().getIdentifier("blank", "raw",
                        appContext.getPackageName());
                if (resID != 0) {
                    // MediaPlayer.create returns a player that is already prepared; it is set to
                    // loop at zero volume with a partial wake lock, and it is not started here.
                    mediaPlayer = MediaPlayer.create(appContext, resID);
                    mediaPlayer.setWakeMode(appContext, PowerManager.PARTIAL_WAKE_LOCK);
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build();
                    mediaPlayer.setAudioAttributes(attributes);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setOnPreparedListener(
                            new PlaybackPreparedListener(this));
                }
            } catch (Exception ie) {
                ie.toString();
            }
        }
        // Failures above are all caught, so the service reaches listening state 0 either way.
        recordState = 0;
    }

    public final void startForegroundNotification() {
        Notification notification = buildNotification();
        // On R and later both branches go through ForegroundHelper. Below R the platform call uses
        // id 4848, the id that updateNotification and cancelNotification address.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ForegroundHelper.startForeground(this, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ForegroundHelper.startForeground(this, notification);
        } else {
            startForeground(4848, notification);
        }
    }

    public final void startRecording() {
        String Tag = this.logTag;
        // Frees the silent looping player before the recorder is set up, and nothing in
        // stopRecording recreates it.
        releasePlayer();
        Context context = this.appContext;
        // The recorder starts with defaults that the setup below overwrites; folderName is used
        // only for the shared path below Q.
        AudioRecorder r = new AudioRecorder();
        r.tag = "quickmp3audiorecorderprohd2TAG";
        r.timeLimit = false;
        r.maxDuration = 900000;
        r.sessionDuration = 0;
        r.maxTimeout = 0;
        r.folderName = new StringBuilder()
                .append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("baudio2").toString();
        r.extension = ".mp3";
        r.outputPath = "";
        r.displayName = "";
        r.descriptor = null;
        r.verbose = true;
        r.context = context;
        this.audioRecorder = r;
        RecordingLimitCallback callback = new RecordingLimitCallback(this, 25);
        r.callback = callback;
        // This parse has no catch, so a non-numeric listprefaudiocodec throws out of
        // startRecording after audioRecorder has been assigned but before a MediaRecorder exists.
        audioCodec = Integer.parseInt(prefs.getString("listprefaudiocodec", "0"));
        String audioSrcString = prefs.getString("listprefAudio", "1");
        try {
            audioSource = Integer.parseInt(audioSrcString);
        } catch (Exception ie) {
            Log.d(Tag, ie.toString());
        }
        try {
            audioBitrate = Integer.parseInt(prefs.getString("listAudioBitrate", "96000"));
        } catch (Exception ie) {
            Log.d(Tag, ie.toString());
        }
        audioChanMode = prefs.getString("preference_record_audio_channels", "audio_default");
        String splitSize = prefs.getString("listAudioAction", "0");
        try {
            int split = Integer.parseInt(splitSize);
        } catch (Exception ie) {
            Log.d(Tag, ie.toString());
        }
        // chkMaxTimeOptions decides below whether maxDurationTime becomes a hard limit.
        boolean bTimeLimit = prefs.getBoolean("chkMaxTimeOptions", false);
        // With volume buttons off, both modes become 3, so adjustVolume ignores key presses.
        if (!useVolumeButton) {
            volumeDownMode = 3;
            volumeUpMode = 3;
        }

        // configure the recorder and choose where the output goes
        AudioRecorder recorder = this.audioRecorder;
        int codec = audioCodec;
        int source = audioSource;
        int bitrate = audioBitrate;
        String channels = audioChanMode;
        int maxDuration = maxDurationTime;
        Context recorderContext = recorder.context;
        String recorderTag = recorder.tag;
        boolean outputReady = true;
        // MediaRecorder must be configured in this order: source, then output format, then encoder
        // and other settings, then output file, then prepare, then start. Calling them out of
        // order throws, and the outer catch logs that and abandons the start.
        try {
            MediaRecorder mediaRecorder = recorder.recorder = new MediaRecorder();
            recorder.maxDuration = maxDuration;
            recorder.timeLimit = bTimeLimit;
            mediaRecorder.setAudioSource(source);
            recorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            String limitTag = recorder.tag;
            // Worked example: with chkMaxTimeOptions on and listprefMaxtime at 900000, maxTimeout
            // and sessionDuration become 900000 and setMaxDuration caps the file at 15 minutes.
            // With it off, both stay 0 and no cap is set.
            if (recorder.timeLimit) {
                Log.d(limitTag, "timeout was defined to be MaxTimeout, no Split: " + recorder.maxDuration);
                recorder.maxTimeout = recorder.maxDuration;
            } else {
                Log.d(limitTag, "no timeout, no Split:");
            }
            recorder.sessionDuration = recorder.maxTimeout;
            try {
                // Codec 0 selects AAC and any other value goes to setAudioEncoder as is. If that
                // call throws, the encoder falls back to AAC, which still happens before the
                // output file is set.
                if (codec == 0) {
                    recorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } else {
                    recorder.recorder.setAudioEncoder(codec);
                }
                Log.d(recorderTag, "setting Audio encoder : " + String.valueOf(codec));
            } catch (Exception ie) {
                Log.e(recorderTag, "Error setting audio encoder : " + String.valueOf(codec));
                Log.e(recorderTag, ie.toString());
                recorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            if (bitrate != 0) {
                recorder.recorder.setAudioEncodingBitRate(bitrate);
                Log.d(recorderTag, "AudioEncodingBitrate:" + bitrate);
            } else {
                recorder.recorder.setAudioEncodingBitRate(96000);
            }
            // audio_default sets no channel count and leaves the recorder's own default.
            if (channels.equals("audio_stereo")) {
                recorder.recorder.setAudioChannels(2);
                Log.d(recorderTag, "Stereo Mode");
            } else if (channels.equals("audio_mono")) {
                recorder.recorder.setAudioChannels(1);
                Log.d(recorderTag, "Mono Mode");
            }
            int sessionDuration = recorder.sessionDuration;
            // Only a positive duration is applied. The recorder object itself is the info
            // listener, so it is notified when that limit is reached.
            if (sessionDuration > 0) {
                recorder.recorder.setMaxDuration(sessionDuration);
                Log.d(recorderTag, "minForThisSession : " + String.valueOf(recorder.sessionDuration));
            }
            recorder.recorder.setOnInfoListener(recorder);
            recorder.recorder.setOnErrorListener(new RecorderErrorListener(recorder));
            String outputName = AudioRecorder.createFileName() + ".mp3";
            Log.d(recorderTag, "Output file name " + outputName);
            // This app-specific path is computed on every run but used only when chkSharedFolder
            // is off.
            String outputFolder = recorderContext.getExternalFilesDir(null).toString();
            String separator = File.separator;
            String outputPath = outputFolder + separator + outputName;
            Log.d(recorderTag, "FileName:" + outputPath);
            // There are three output targets. When chkSharedFolder is off, the file goes to the
            // app-specific external files directory. On Q and later, it goes to a MediaStore entry
            // under Music/baudio2. Below Q, it goes to a plain file under folderName.
            if (!PreferenceManager.getDefaultSharedPreferences(recorderContext).getBoolean("chkSharedFolder", true)) {
                String privateName = AudioRecorder.createFileName() + ".mp3";
                String privateFolder = recorderContext.getExternalFilesDir(null).toString();
                new File(privateFolder, privateName);
                recorder.recorder.setOutputFile(outputPath);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String extension = recorder.extension;
                try {
                    String relativePath = Environment.DIRECTORY_MUSIC + separator + "baudio2";
                    recorder.displayName = AudioRecorder.createFileName() + extension;
                    (recorder.pendingValues = new ContentValues()).put("title", recorder.displayName);
                    recorder.pendingValues.put("_display_name", recorder.displayName);
                    recorder.pendingValues.put("mime_type", "audio/mp3");
                    recorder.pendingValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                    recorder.pendingValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    recorder.pendingValues.put("relative_path", relativePath);
                    recorder.pendingValues.put("is_pending", Integer.valueOf(1));
                    recorder.resolver = AudioApp.appContext.getContentResolver();
                    // external_primary names the primary shared storage volume.
                    Uri contentUri = MediaStore.Audio.Media.getContentUri("external_primary");
                    recorder.outputUri = recorder.resolver.insert(contentUri, recorder.pendingValues);
                    recorder.outputPath = relativePath + separator + recorder.displayName;
                    Log.d(recorderTag, "File Name:" + recorder.outputUri.toString());
                    Uri fileUri = recorder.outputUri;
                    if (fileUri == null) {
                        recorder.reportError("Failed to create new MediaStore record.");
                        outputReady = false;
                    } else {
                        ParcelFileDescriptor descriptor = recorder.descriptor =
                                recorder.resolver.openFileDescriptor(fileUri, "w");
                        recorder.recorder.setOutputFile(descriptor.getFileDescriptor());
                    }
                } catch (Exception ie) {
                    recorder.reportError("MainService::IOExcpetion::" + recorder.displayName + ie.toString());
                    outputReady = false;
                }
            } else {
                String extension = recorder.extension;
                // Below Q the shared folder is created on demand. If it cannot be made, the
                // failure surfaces when prepare throws into the outer catch.
                File folder = new File(recorder.folderName);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                recorder.displayName = AudioRecorder.createFileName() + extension;
                recorder.outputPath = folder.getPath() + separator + recorder.displayName;
                boolean verbose = recorder.verbose;
                if (verbose) {
                    Log.d(recorderTag, "MainService::FileName:" + recorder.outputPath);
                }
                recorder.recorder.setOutputFile(recorder.outputPath);
                if (verbose) {
                    Log.d(recorderTag, "MainService::Short filename " + recorder.displayName);
                }
            }
            // prepare and start run only when an output was set, so a failed MediaStore step skips
            // them.
            if (outputReady) {
                recorder.recorder.prepare();
                recorder.recorder.start();
            }
        } catch (Exception ie) {
            Log.e(recorderTag, ie.toString());
            outputReady = false;
        }
        // Without an output or after a failed setup nothing records: the recorder is released and
        // the state, count and notification stay as they were.
        if (!outputReady) {
            // The half-set-up recorder goes through AudioRecorder.stopRecording and the reference
            // is dropped, so a later stopRecording sees no recorder.
            recorder.stopRecording();
            this.audioRecorder = null;
            return;
        }
        // Only a successful start reaches here. startDate feeds getDurationText, and state 30
        // switches the notification to the stop action.
        startDate = Calendar.getInstance().getTime();
        recordState = 30;
        recordedFileCount++;
        showToast("Start recording");
        updateNotification();
    }

    public final void stopNoiseMonitor() {
        Handler handler = timerHandler;
        if (handler != null) {
            // Removing both tasks first keeps a queued start or stop from acting on the monitor
            // after this call.
            handler.removeCallbacks(noiseStarttask);
            handler.removeCallbacks(noiseStoptask);
        }
        if (noiseClass != null) {
            Log.d(logTag, "==== Stop Noise Monitoring===");
            RecorderHolder monitor = noiseClass;
            try {
                MediaRecorder monitorRecorder = monitor.recorder;
                if (monitorRecorder != null) {
                    monitorRecorder.stop();
                }
            } catch (Exception ie) {
                Log.e(RecorderHolder.TAG, ie.toString());
            } finally {
                // Released even when stop throws, e.g. shortly after start or after a failed
                // prepare.
                if (monitor.recorder != null) {
                    monitor.recorder.release();
                    monitor.recorder = null;
                }
            }
            Log.d(logTag, "stopped...0.0");
        }
        // Cleared even when no holder exists, so the next startNoiseMonitor opens a new recorder.
        isMonitoring = false;
    }

    /**
     * State 0 returns the notification to the listening label with a start action, and a
     * streaming sender's capture loop, which ended for the recording, starts again.
     */
    public final void stopRecording() {
        // The reference is dropped after stopping, so a second call only shows the toast and
        // refreshes the state and notification.
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            audioRecorder = null;
        }
        showToast("Stop recording");
        try {
            // Worked example: while recording with a sender active, the capture loop has ended;
            // join waits up to 1000 ms for it, and startSender below then finds the thread dead
            // and starts a new loop. If the thread is still alive after that wait, startSender
            // keeps it.
            if (recordState == 30 && workerThread != null) {
                workerThread.join(1000);
            }
        } catch (InterruptedException ie) {
            Log.e(logTag, ie.toString());
        }
        recordState = 0;
        updateNotification();
        // Streaming resumes only when a sender exists, and startSender still checks webRTCEnabled
        // and the trial.
        if (webRtcSender != null) {
            startSender();
        }
    }

    public MainService() {
        // Only logs. appContext, prefs and the background thread stay null until onCreate.
        Log.d(logTag, "MainService::ctr");

    }

    public static void postBitmap(MainService service, Bitmap bitmap) {
        try {
            // Copies with the source config, or with ARGB_8888 when getConfig returns null, and
            // keeps the source's mutability, so the posted copy does not depend on the caller
            // keeping the original.
            Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888,
                    bitmap.isMutable());
            if (copy != null && !copy.isRecycled()) {
                new Handler(service.getMainLooper()).post(new TaskRunnable(service, copy, 24, false));
                // notificationsEnabled is final and true, so every posted bitmap also refreshes
                // the notification.
                if (service.notificationsEnabled) {
                    service.updateNotification();
                }
            }
        } catch (Exception ie) {
            ie.toString();
        }
    }

    public final void destroyService() {
        // State 50 marks a finished teardown, so a repeat call, such as the one from onDestroy
        // after destroyService has called stopSelf, only cancels the notification again.
        if (recordState == 50) {
            recordState = 50;
            cancelNotification();
            return;
        } else {
            // stopRecording sets state 0 and refreshes the notification, which the cancel below
            // removes again. stopNoiseMonitor leaves the state at 190 until state 50 is set below.
            if (recordState == 30 || recordState == 110) {
                stopRecording();
            } else if (recordState == 190) {
                stopNoiseMonitor();
            }
        }
        final String reportTag = this.logTag;
        Log.d(reportTag, "MainService::UNREGISTER");
        try {
            if (settingsObserver != null) {
                // The observer exists only when registerMediaSession ran on S or later, so a null
                // here is just logged.
                appContext.getContentResolver().unregisterContentObserver(settingsObserver);
            } else {
                Log.e(reportTag, "MainService::settingsContentObserver is null");
            }
        } catch (Exception ie) {
            ErrorLogger.log(ie, new StringBuilder("MainSerivec:Unregister:"), reportTag);
        }

        try {
            if (mediaSession != null) {
                Log.d(reportTag, "MediaSession::myVolumeProvider = null");
                ((MediaSessionImplApi21) mediaSession.mImpl).mSessionFwk.setActive(false);

                // the listener list is expected to be empty; any entry cannot be handled
                Iterator iterator = ((ArrayList) mediaSession.mActiveListeners).iterator();
                if (iterator.hasNext()) {
                    iterator.next().getClass();
                    throw new ClassCastException();
                }

                mediaSession.release();
            }
        } catch (Exception ie) {
            Log.e(reportTag, "Error mediasession release");
            Log.e(reportTag, ie.toString());
        }
        try {
            // StopSender runs only when chkWebRTCEnabled was on at onCreate.
            if (webRTCEnabled) {
                StopSender();
            }
        } catch (Exception ie) {
            Log.e(reportTag, ie.toString());
        }

        // Teardown order: the silent player, then foreground status with its notification, then
        // the 4848 notification, then state 50 before stopSelf, so any later call takes the early
        // return.
        releasePlayer();
        stopForeground(true);
        cancelNotification();
        recordState = 50;
        stopSelf();
    }

    public final void releasePlayer() {
        // Uses the same condition as creation in registerMediaSession. stop is called only while
        // the player is playing, then reset and release follow, and the field is nulled so a
        // repeat call does nothing.
        if (useVolumeButton && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                e.getStackTrace().toString();
            }
        }
    }

    @Override
    public final IBinder onBind(Intent arg0) {
        Log.d(logTag, "in onBind");

        // The same binder, built once in the field initializer, is returned on every bind.
        return binder;
    }

    public final boolean notificationsEnabled = true;


    @Override
    public final void onCreate() {
        final String reportTag = this.logTag;
        Log.d(reportTag, "MainService::OnCreate");
        super.onCreate();
        appContext = AudioApp.appContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Worked example: with no listprefMaxtime stored, the default string "900000" parses and
        // maxDurationTime becomes 900000. A non-numeric value leaves the field at its initializer,
        // 60000, because the assignment comes after the parse.
        int maxDuration = 900000;
        String maxDurationValue = prefs.getString("listprefMaxtime", Integer.toString(maxDuration));
        try {
            maxDuration = Integer.parseInt(maxDurationValue);
            maxDurationTime = maxDuration;
        } catch (Exception ie) {
            ErrorLogger.log(ie, new StringBuilder("GetValuesFromRef::"), reportTag);
        }
        // These preferences are read once here, so changes take effect the next time the service
        // is created.
        useVolumeButton = prefs.getBoolean("chkUseVolumeButton", true);
        previewEnabled = prefs.getBoolean("chkBabySendImages", true);
        bSendAudio = prefs.getBoolean("chkBabySendAudio", true);
        webRTCEnabled = prefs.getBoolean("chkWebRTCEnabled", false);
        webRtcDirectStream = prefs.getBoolean("chkWebRTCDirectStream", true);
        boolean allowed = prefs.getBoolean("Is_ExPrime", true);
        if (allowed) {
            primeLevel = 3;
        } else {
            primeLevel = 2;
        }
        // The service goes foreground before any intent is handled. buildNotification sees state
        // 55 here, so the content title is empty and the title shows only the file count.
        startForegroundNotification();
        AtomicBoolean isOpened = new AtomicBoolean(false);

        isReady = new AtomicBoolean(false);
        isSendingAudio = new AtomicBoolean(false);
        // Any earlier background thread is quit before a new one is made, so only the new handler
        // receives intents.
        StopBackgroundThread();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            backgroundThread = new HandlerThread("AudioRecorderMainServiceThread",
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
        } else {
            backgroundThread = new HandlerThread("AudioRecorderMainServiceThread");
        }
        backgroundThread.start();
        // The handler is bound to the new thread's looper, so TaskRunnable work runs there and off
        // the main thread.
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyService();
        // The background thread is quit after the teardown, and quitSafely still lets messages
        // that are already due run.
        StopBackgroundThread();
    }

    @Override
    public final void onRebind(Intent intent) {
        Log.d(logTag, "MainService::OnRebind");
        super.onRebind(intent);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "StartID: " + startId);

        try {
            // Intents without an action, including the null intent that a sticky restart delivers,
            // are ignored. The result from super keeps the default sticky restart behaviour.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                // The intent is copied before posting, so the TaskRunnable works on its own
                // instance, and the service is brought to the foreground again for each command.
                Intent dispatchedIntent = new Intent(intent);
                startForegroundNotification();
                Handler handler = this.backgroundHandler;
                if (handler != null) {
                    handler.post(new TaskRunnable(this, dispatchedIntent));
                } else {
                    // A null handler means the background thread is gone, so the service tears
                    // itself down instead of running the command.
                    destroyService();
                    Log.e(logTag, "Background collecterd?");
                }
            }
        } catch (Exception ie) {
            ErrorLogger.log(ie, new StringBuilder("onStartCommand:"), logTag);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Log.d(logTag, "MainService::Unbind");
        // Returning true makes later binds call onRebind instead of onBind.
        return true;
    }

    public final void updateNotification() {
        Notification notification = buildNotification();
        if (this.notificationHelper == null) {
            notificationHelper = new NotificationHelper(appContext);

        }
        NotificationHelper helper = this.notificationHelper;

        Bundle extras = notification.extras;
        // A notification flagged useSideChannel is queued through the side channel manager and the
        // local 4848 copy is cancelled. Otherwise it is posted as 4848 and replaces the previous
        // one.
        boolean useSideChannel =
                extras != null && extras.getBoolean("android.support.useSideChannel");
        if (useSideChannel) {
            NotifyTask task = new NotifyTask(helper.context.getPackageName()
                    , notification);
            Object queueLock = NotificationHelper.LOCK;
            // The lock keeps two callers from each creating a side channel manager.
            synchronized (queueLock) {
                if (NotificationHelper.sideChannelManager == null) {
                    NotificationHelper.sideChannelManager = new SideChannelManager(helper.context.getApplicationContext());
                }
                NotificationHelper.sideChannelManager.handler.obtainMessage(0, task)
                        .sendToTarget();
            }
            NotificationManager notificationManager =
                    helper.manager;
            notificationManager.cancel(null,
                    4848);
        } else {
            NotificationManager notificationManager =
                    helper.manager;
            notificationManager.notify(null,
                    4848, notification);
        }

    }

    /**
     * elapsedRealtime of the last toast that showToastLimited let through; 0 means none has been
     * shown yet.
     */
    public long lastToast = 0;

    public final Notification buildNotification() {

        String reportTag = this.logTag;

        Log.d(reportTag, "MainService::preparenotification");

        Intent destroyIntent = new Intent(this, NotificationReceiver.class);
        destroyIntent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
        PendingIntent.getBroadcast(appContext, 106, destroyIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Intent resultIntent = new Intent(this, MainActivity.class);
        Context appContext = this.appContext;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(appContext, 0, resultIntent,
                PendingIntent.FLAG_IMMUTABLE);

        PendingIntent ppendingplaybackPauseIntent;
        // Both actions use request code 107. PendingIntents are told apart by action, so
        // StopRecord and StartAndRecord stay separate broadcasts despite the shared code.
        if (recordState == 30) {
            Intent playbackPauseIntent = new Intent(this, NotificationReceiver.class);
            playbackPauseIntent.setAction("com.selvitro.BVRUltimate.action.StopRecord");
            ppendingplaybackPauseIntent = PendingIntent.getBroadcast(appContext,
                    107, playbackPauseIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent playbackPauseIntent = new Intent(this, NotificationReceiver.class);
            playbackPauseIntent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
            ppendingplaybackPauseIntent = PendingIntent.getBroadcast(appContext,
                    107, playbackPauseIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        }

        PendingIntent ppendingUnreadIntent;


        // The Exit action sends StopAndKill to NotificationReceiver with request code 110.
        Intent playbackunreadIntent = new Intent(this, NotificationReceiver.class);
        playbackunreadIntent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
        ppendingUnreadIntent = PendingIntent.getBroadcast(appContext, 110, playbackunreadIntent,
                PendingIntent.FLAG_IMMUTABLE);


        Log.d(reportTag, "prepareNotification::Build notification builder");
        if (this.notificationHelper == null) {
            this.notificationHelper = new NotificationHelper(this.appContext);

        }
        int sdk = Build.VERSION.SDK_INT;
        // Channels exist only on O and later, where this is always IMPORTANCE_LOW.
        int importance = NotificationManager.IMPORTANCE_NONE;
        if (sdk >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_LOW;
        }
        if (sdk >= Build.VERSION_CODES.O) {

            NotificationHelper notFunc = this.notificationHelper;
            NotificationChannel existingChannel;
            if (sdk >= Build.VERSION_CODES.O) {
                // An existing channel is reused. In that case notificationChannel can stay null,
                // for instance in a new service instance after the channel was made earlier, and
                // the builder below falls back to the literal channel id.
                existingChannel = NotificationChannels
                        .getNotificationChannel(notFunc.manager, "Background Audio Recorder Channel");
            } else {
                existingChannel = null;

            }
            if (existingChannel == null) {
                notificationChannel = ChannelFactory
                        .createChannel(importance);
                ChannelFactory
                        .prepareChannel(notificationChannel);
                ChannelFactory
                        .completeChannel(notificationChannel);
                NotificationHelper notFunc1 = this.notificationHelper;
                NotificationChannel notificationChannel1 = notificationChannel;
                if (sdk >= Build.VERSION_CODES.O) {
                    NotificationChannels.createNotificationChannel(notFunc1.manager,
                            notificationChannel1);
                }
            }
        }
        NotificationBuilder builder;
        if (sdk >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationChannel;
            if (channel != null) {
                builder = new NotificationBuilder(this,
                        channel.getId());
                builder.channelId =
                        notificationChannel.getId();
            } else {
                builder = new NotificationBuilder(this, "Background Audio Recorder Channel");
            }
        } else {
            // Before O there is no channel, so PRIORITY_LOW keeps the notification low.
            builder = new NotificationBuilder(this, null);
            builder.priority = Notification.PRIORITY_LOW;
        }
        String Title;

        // Worked example: after two recordings, in state 0 the title is "2 " plus the
        // files-recorded label and the header is the listening label. While a third is recording,
        // after the increment, the title is "Recording...3 files".
        if (this.recordState == 30) {
            Title = "Recording..." + String.valueOf(this.recordedFileCount) + " files";
        } else if (recordState == 190) {
            Title = "Noise detection";
        } else {
            Title = String.valueOf(this.recordedFileCount) + " " +
                    this.getString(R.string.service_notification_files_recorded);
        }
        String headerTitle = "";
        // The header stays empty for any state other than 0, 190, 30 and 20.
        int recordState = this.recordState;
        if (recordState == 0) {
            headerTitle = this.getString(R.string.notification_main_label_listening);
        } else if (recordState == 190) {
            headerTitle = this.getString(R.string.notification_main_label_noisedetection);
        } else if (recordState == 30 || recordState == 20) {
            headerTitle = this.getString(R.string.notification_main_label_recording);
        }
        int switchrecordingIcon =
                R.drawable.ic_baseline_stop_24;
        int switchrecodingTitle = R.string.service_stop_recording;
        // The switch action stops the recording in state 30 and starts one in every other state,
        // noise detection included.
        if (this.recordState == 30) {
            switchrecordingIcon =
                    R.drawable.ic_baseline_stop_24;
            switchrecodingTitle = R.string.service_stop_recording;
        } else {
            switchrecordingIcon =
                    R.drawable.ic_baseline_fiber_manual_record_24;
            switchrecodingTitle = R.string.service_start_recording;
        }
        String labelstopRecording =
                this.getString(switchrecodingTitle);
        builder.actions.add(new NotificationAction(switchrecordingIcon,
                labelstopRecording, ppendingplaybackPauseIntent));
        builder.actions.add(new NotificationAction(
                R.drawable.ic_baseline_highlight_off_24,
                "Exit", ppendingUnreadIntent));
        builder.contentTitle =
                NotificationBuilder.limitText(headerTitle);
        builder.subText =
                NotificationBuilder.limitText(Title);
        builder.contentText = NotificationBuilder.limitText(Title);
        // Ongoing keeps the notification from being swiped away, and alert-once keeps the frequent
        // updates from sounding again.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.notification.icon = R.drawable.ic_baseline_mic_24;

        builder.category = "service";
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.priority = Notification.PRIORITY_LOW;
        builder.contentIntent = resultPendingIntent;
        // Public visibility shows the full content on the lock screen.
        builder.visibility = Notification.VISIBILITY_PUBLIC;
        return builder.build();
    }

    public final void sendAudioData(byte[] frame) {
        // A frame is sent only when a sender exists, the signaling client reports ready, the
        // service is not closing and chkBabySendAudio is on. Send failures are discarded.
        if (webRtcSender != null && SignalingClient.getInstance().isReady) {
            if (SignalingClient.getInstance().isReady && !isClosing) {
                try {
                    if (bSendAudio) {
                        PeerConnectionManager sender = this.webRtcSender;
                        if (sender != null) {
                            sender.sendAudioData(frame);
                        }
                    }
                } catch (Exception ie) {
                    ie.toString();
                }
                // Each path ends by clearing isSendingAudio, whether or not the frame was sent.
                isSendingAudio.set(false);
                return;
            }
        }
        isSendingAudio.set(false);
    }

    /**
     * Read from chkWebRTCEnabled in onCreate; it gates startSender and the StopSender call in
     * destroyService.
     */
    public boolean webRTCEnabled = false;


    public MediaSessionCompat mediaSession;
    /**
     * This class only reads it, in sendAudioData and StopSender.
     */
    public boolean isClosing = false;
    public SurfaceViewRenderer remoteRenderer = null;
    public SurfaceViewRenderer localRenderer = null;
    public MediaPlayer mediaPlayer;


    public final void StopSender() {
        try {
            PeerConnectionManager sender = this.webRtcSender;
            if (sender != null) {
                sender.release();
                Log.d(logTag, "ByAndClose");
            }
            try {
                // The follow-up ServiceTask(this, 0) is posted to the main looper only while the
                // service is not closing, and failures in either step are discarded.
                if (!isClosing) {
                    new Handler(getMainLooper()).post(new ServiceTask(this, 0));
                }
            } catch (Exception ie) {
                ie.toString();
            }
        } catch (Exception ie) {
            ie.toString();
        }
    }

    public final boolean bShowToast = true;

    public final boolean isTrialActive() {
        // Only levels other than 3 and 1 reach the time check.
        boolean runningTrial = true;
        if (primeLevel == 3 || primeLevel == 1) {
            return runningTrial;
        }
        // The first check stores elapsedRealtime with commit, a synchronous write, and the
        // difference is measured from that moment.
        long firstActivationdateTime = prefs.getLong("FirstActivationTimeBaby", 0);
        if (firstActivationdateTime == 0) {
            firstActivationdateTime = SystemClock.elapsedRealtime();
            prefs.edit().putLong("FirstActivationTimeBaby", firstActivationdateTime).commit();
        }
        long diff = (SystemClock.elapsedRealtime() - firstActivationdateTime);
        // The limit is 604800000 ms, seven days, which fits in an int. A difference of 3 days
        // (259200000 ms) keeps the trial active, while 8 days shows the toast and returns false.
        if (diff < (86400 * 1000 * 7)) {

            runningTrial = true;
        } else {

            showToastLimited("Premium features are only available for 7 days");
            runningTrial = false;
        }

        return runningTrial;
    }

    public final void showToastLimited(final String msg) {
        // A call within 1500 ms of the last shown toast is dropped. For example, calls at 0 and
        // 1000 ms show one toast, and a third at 1600 ms shows again.
        if (SystemClock.elapsedRealtime() - lastToast < 1500) {
            return;
        }
        lastToast = SystemClock.elapsedRealtime();
        try {
            if (bShowToast) {
                // bShowToast is final and true, so the toast is posted whenever the gate passes;
                // exceptions are dropped without logging.
                new Handler(getMainLooper()).post(new TaskRunnable(this, msg, 25, false));
            }
        } catch (Exception e) {
        }

    }

    public final void showToast(String message) {
        String Tag = this.logTag;
        try {
            // Unlike showToastLimited there is no rate limit, so each start and stop posts its own
            // toast.
            new Handler(getMainLooper()).post(new TaskRunnable(this, message,
                    25, false));
            Log.d(Tag, message);
        } catch (Exception ie) {
            Log.d(Tag, "ToastMe:" + ie.toString());
        }
    }

    public final void cancelNotification() {
        try {
            if (this.notificationHelper == null) {
                notificationHelper = new NotificationHelper(this.appContext);

            }
            // Only service notification 4848 is cancelled, and the 4849 alert from
            // showNotification stays.
            this.notificationHelper.manager.cancel(null, 4848);
        } catch (Exception ie) {
            Log.e(this.logTag, "cancelNotification:" + ie.toString());
        }

    }

    public final ServiceStatus
    getDurationText() {

        String reportTag = logTag;
        int recordState = this.recordState;
        // Fixed states return an empty text with their own status code. Other states, such as
        // recording, fall through to the elapsed-time text with code 3.
        if (recordState == 80) {
            return new ServiceStatus("", 13);
        }
        if (recordState == 0) {
            return new ServiceStatus("", 6);
        }
        if (recordState == 10) {
            return new ServiceStatus("", 7);
        }
        if (recordState == 50) {
            return new ServiceStatus("", 5);
        }
        if (recordState == 55) {
            return new ServiceStatus("", 1);
        }
        if (recordState == 190) {
            return new ServiceStatus("", 11);
        }

        DateFormat fmt = new SimpleDateFormat("HH:mm", Locale.US);

        try {
            Date dt2 = Calendar.getInstance().getTime();
            // A null startDate is only logged; the getTime call below then throws, and the catch
            // returns an empty text with code 3.
            if (startDate == null) {
                Log.d(reportTag, "Major Major : startDate is null");
            }
            long diff = (dt2.getTime()) - startDate.getTime();
            // When the clock now reads earlier than startDate, the negative difference is rebuilt
            // from the parsed 24:00 and 00:00 times of the formatter's day.
            if (diff < 0) {
                Date endOfDay = fmt.parse("24:00");
                Date startOfDay = fmt.parse("00:00");
                diff = endOfDay.getTime() - startDate.getTime() + (dt2.getTime() - startOfDay
                        .getTime());
            }

            // Worked example: 3725000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5
            // seconds, shown as "1:2:05". 125000 ms is under an hour and shows "2:05". Seconds are
            // zero-padded, minutes are not.
            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
            long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

            diffSeconds = diffSeconds % 60;
            diffMinutes = diffMinutes % 60;

            String secondsText = "";
            if (diffSeconds > 60) {
                secondsText = String.valueOf(diffSeconds % 60);
            } else {
                if (diffSeconds < 10) {
                    secondsText = "0" + String.valueOf(diffSeconds);
                } else {
                    secondsText = String.valueOf(diffSeconds);
                }
            }
            if (diffHours < 1) {
                return new ServiceStatus(String
                        .valueOf(diffMinutes) + ":" + secondsText, 3);
            } else {
                return new ServiceStatus(String
                        .valueOf(diffHours) + ":" + String
                        .valueOf(diffMinutes) + ":" + secondsText, 3);
            }

        } catch (Exception ie) {
            Log.d(reportTag, ie.toString());
            return new ServiceStatus("", 3);
        }
    }

    public final void adjustVolume(int val) {
        // Presses within 2000 ms of the last accepted one are dropped. The timestamp is updated
        // before the mode and state checks, so a key that is then ignored still restarts the
        // window.
        long dif = SystemClock.elapsedRealtime() - lastVolumeChangeTime;
        String Tag = this.logTag;
        if (dif < 2000) {
            Log.d(Tag, "Adjust volume TOO FAST");
            return;
        }
        this.lastVolumeChangeTime = SystemClock.elapsedRealtime();

        // 1 is volume up, -1 is volume down, 0 only logs, and any other value does nothing.
        if (val != -1) {
            if (val != 1) {
                if (val == 0) {
                    Log.d(Tag, "Player service Volume released");
                }
            } else if (volumeUpMode != 3) {
                int state = this.recordState;
                // Up starts a recording only from states 50, 55 or 0, and down stops one only in
                // state 30. Both post the same action strings the notification actions use, on the
                // background handler.
                if (state == 50 || state == 55 || state == 0) {
                    Intent startIntent = new Intent();
                    startIntent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
                    this.backgroundHandler.post(new TaskRunnable(this, startIntent));
                }
            }
        } else if (volumeDownMode != 3 && this.recordState == 30) {
            Intent stopIntent = new Intent();
            stopIntent.setAction("com.selvitro.BVRUltimate.action.StopRecord");
            this.backgroundHandler.post(new TaskRunnable(this, stopIntent));
        }
    }

    public final void onVolumeChanged(boolean up) {
        String msg = "MainService::VolumeChanged::" + up;
        Log.d(this.logTag, msg);
        // Maps the key direction to adjustVolume's 1 or -1.
        if (up) {
            adjustVolume(1);
        } else {
            adjustVolume(-1);
        }
    }

    public final void StopBackgroundThread() {
        String Tag = this.logTag;
        HandlerThread thread = this.backgroundThread;
        // There is nothing to do before the first onCreate or after an earlier stop.
        if (thread == null) {
            return;
        }

        // quitSafely lets messages already due finish and drops delayed ones, without waiting for
        // the thread. The fields are cleared at once, so a later onStartCommand finds no handler
        // and tears the service down.
        thread.quitSafely();
        try {

            backgroundThread = null;
            backgroundHandler = null;

            Log.d(Tag, "All Background collected");
        } catch (Exception ie) {
            ErrorLogger.log(ie, new StringBuilder("stopBackgroundThread::"), Tag);
        }
    }

}
