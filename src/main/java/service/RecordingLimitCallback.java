/*
 * When a recording limit is reached, posts a TaskRunnable that carries a StopRecord intent onto
 * MainService's background handler, so the stop runs on that handler's thread.
 */
package service;

import android.content.Intent;
import android.os.Handler;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

import app.dispatch.TaskRunnable;

/** AudioRecorder's callback into MainService: a reached time or size limit stops the recording. */
public final class RecordingLimitCallback {
    public final MainService service;
    public final int kind;

    public RecordingLimitCallback(MainService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    public void onRecordingLimitReached() {
        Handler handler = service.backgroundHandler;
        // If the handler is null, the event is dropped and nothing here stops the recording.
        if (handler != null) {
            handler.post(new TaskRunnable(service, new Intent().setAction("com.selvitro.BVRUltimate.action.StopRecord")));
        }
    }
}
