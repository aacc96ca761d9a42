/*
 * Logging-only SdpObserver. Each callback writes a line whose prefix includes kind, so the log
 * shows which caller's operation succeeded or failed. Nothing changes state, and a failure is not
 * retried.
 */
package app.sdp;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Observer for setting a description: it only reports the outcome, tagged with its kind.
 */
public final class SdpObserverImpl implements SdpObserver {
    public final int kind;

    public SdpObserverImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        Log.d("quickmp3audiorecorderprohd2TAG", "SdpObserver" + kind + "::onCreateSuccess " + sdp.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d("quickmp3audiorecorderprohd2TAG", "SdpObserver" + kind + "::onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e("quickmp3audiorecorderprohd2TAG", "SdpObserver" + kind + "::onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e("quickmp3audiorecorderprohd2TAG", "SdpObserver" + kind + "::onSetFailure " + error);
    }
}
