/*
 * Ends a MediaRecorder session: it logs, receives the recorder's info and error callbacks, and
 * releases both the recorder and the MediaStore entry it wrote to. Its public fields are filled in
 * by other code. stopRecording reads recorder, resolver, outputUri, pendingValues and descriptor,
 * and sets them to null as it finishes, so a second call returns at once. onInfo passes duration
 * and file-size limits to callback when one is set and otherwise stops the recording itself, while
 * onError always stops it.
 */
package app.donate;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import service.RecordingLimitCallback;

public final class AudioRecorder implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    public Context context;
    public boolean verbose = false;
    public String tag;
    public MediaRecorder recorder;
    public RecordingLimitCallback callback;
    public ParcelFileDescriptor descriptor;
    public Uri outputUri;
    public ContentResolver resolver;
    public String outputPath;
    public ContentValues pendingValues;
    public String displayName;
    public String mimeType;
    public String folderName;
    public int width;
    public int height;
    public int state;
    public boolean recording;
    public int maxDuration;
    public int maxTimeout;
    public int sessionDuration;
    public boolean timeLimit;
    public String extension;

    public final void reportError(String message) {
        Log.e(tag, message);
    }

    /**
     * The name has one-second precision, so two recordings started within the same second get the
     * same name. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public static String createFileName() {
        Date datetime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale.US);
        String format = formatter.format(datetime);
        return "audio-" + format;
    }

    public final void log(String why) {
        // Nothing is written unless verbose is true, and what is written goes out at error level
        // rather than debug.
        if (verbose) {
            try {
                Log.e(tag, why);
            } catch (Exception ex) {
                Log.e(tag, ex.toString());
            }
        }
    }

    public final void stopRecording() {
        // With no recorder the MediaStore cleanup below is skipped as well, so a repeated call
        // after a completed stop does nothing.
        if (recorder == null) {
            return;
        }

        try {
            recorder.stop();
        } catch (Exception e) {
            Log.e(tag, e.toString());
        } finally {
            // Released even when stop throws, e.g. right after start or after a recorder error.
            recorder.release();
            recorder = null;
        }

        try {
            // Below Android Q the pending-entry and descriptor cleanup never runs, so descriptor,
            // outputUri, resolver and pendingValues keep their values there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

            try {
                try {
                    // Setting IS_PENDING back to 0 publishes the MediaStore row. Clearing the
                    // reused values first means only that one column is sent in the update.
                    if (pendingValues != null) {
                        pendingValues.clear();
                        pendingValues.put(MediaStore.Audio.Media.IS_PENDING, 0);
                        resolver.update(outputUri, pendingValues, null, null);

                        if (verbose) {
                            Log.d(tag, "MainService::IsPending:Released");
                        }
                    }
                } catch (Exception ex) {
                    log("MainService::exSpecial::" + ex.toString());
                }

                // outputUri is dropped even when the update failed, because the inner catch
                // swallows that failure.
                outputUri = null;
                if (descriptor != null) {
                    descriptor.close();
                    descriptor = null;
                }
            } catch (Exception ex2) {
                log(ex2.toString());
            } finally {
                // The finally block nulls these even when closing the descriptor throws, so the
                // next session starts without stale references.
                pendingValues = null;
                resolver = null;
            }
        } catch (Exception ex) {
            log("Error stoppfd : " + ex.toString());
        }
    }

    /**
     * Logs the what and extra codes, then stops the recording, which also releases the recorder.
     */
    @Override
    public final void onError(MediaRecorder mediaRecorder, int i, int i1) {
        String t = "ERROR On Error i:" + i + "  i1:" + i1;
        Log.e(tag, t);
        String ACTION_STOP_AND_KILL = "com.example.recorder.action.StopAndKill";
        Intent errorIntent = new Intent().setAction(ACTION_STOP_AND_KILL);
        stopRecording();
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
        Log.d(tag, "MyMediaRecorder::onInfo");
        try {
            // MAX_DURATION_REACHED and MAX_FILESIZE_REACHED take the same path. A set callback
            // decides what happens next, and only without one is the recording stopped here.
            if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                if (callback != null) {
                    callback.onRecordingLimitReached();
                } else {
                    stopRecording();
                }
            } else if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING) {

                // The approaching-size notice is only logged and leaves the recording running.
                Log.d(tag, "Error Arrived MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING");
            } else if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                if (callback != null) {
                    callback.onRecordingLimitReached();
                } else {
                    stopRecording();
                }
            } else {
                Log.d(tag, i + "" + i1);
            }
        } catch (Exception ex) {
            Log.e(tag, ex.toString());
        }
    }


}
