/*
 * Logs MediaRecorder errors under the owning AudioRecorder's tag, then stops that recorder's
 * recording.
 */
package app.donate;

import android.media.MediaRecorder;
import android.util.Log;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final AudioRecorder owner;

    public RecorderErrorListener(AudioRecorder owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(MediaRecorder recorder, int what, int extra) {
        AudioRecorder owner = this.owner;
        String message = "onErrorListen what : " + what + " | extra " + extra;
        Log.e(owner.tag, message);
        // Recording is stopped whatever the error codes are.
        owner.stopRecording();
    }
}
