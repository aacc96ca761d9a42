/*
 * Handles taps on the baby monitor screen's buttons, with mode selecting the button's action. Most
 * modes send a fixed command string to the bound service through sendText. They do so only when
 * AudioApp reports the service running and the fragment's isBound flag is set; otherwise the tap
 * does nothing. Modes 5 and 8 are toggles that keep their on/off state in fragment fields and swap
 * the button icon to match. Mode 1 starts or stops monitoring behind a two-second debounce, and
 * modes 3 and 4 swap between two button panels.
 */
package app.donate;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.BabyMonitorFragment;
import com.selvitro.quickmp3audiorecorderprohd2.R;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 switch camera, 1 start/stop, 2 QR scan, 3 and 4 panel swap, 5 record toggle, 6 capture
     * image, 7 flash, 8 motion toggle, 9 zoom in, any other value zoom out.
     */
    public final int mode;
    public final BabyMonitorFragment fragment;

    public ButtonClickListener(BabyMonitorFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                BabyMonitorFragment bm = fragment;
                if (AudioApp.isServiceRunning()) {
                    if (bm.isBound.get()) {
                        bm.service.sendText("BabySwitchCamera");
                    }
                }
                return;
            }
            case 1: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                BabyMonitorFragment bm = fragment;
                // ignore clicks that come less than two seconds apart
                if (elapsedRealtime - bm.lastClickTime < 2000L) {
                    Log.d("quickmp3audiorecorderprohd2TAG", "TOO FAST");
                } else {
                    // The time is stored only for accepted clicks, so rejected taps don't extend
                    // the wait. For example, with taps at 0, 1500 and 2100 ms, the first and third
                    // run.
                    bm.lastClickTime = SystemClock.elapsedRealtime();
                    Log.d("quickmp3audiorecorderprohd2TAG", "Button click AppState");
                    int state = bm.lastState.state;
                    // States 13, 5, 2, 8 and 1 are idle (the start label shows), so a click clears
                    // the status text and starts monitoring; any other state stops it.
                    if (state == 13 || state == 5 || state == 2 || state == 8 || state == 1) {
                        bm.statusText.setText("");
                        BabyMonitorFragment.startBigButtonWithPermission(bm);
                    } else {
                        // Any state outside the five idle values, including ones not named here,
                        // leads to stopApp.
                        bm.stopApp();
                    }
                }
                return;
            }
            case 2:
                // Permission handling and QR scanning are left to the fragment.
                BabyMonitorFragment.startReadQRCodeWithPermission(fragment);
                return;
            case 3: {
                BabyMonitorFragment bm = fragment;
                // layoutState records which panel is showing: 1 for the secondary panel here, 0 for
                // the primary one in case 4.
                bm.buttonsLayout.setVisibility(View.INVISIBLE);
                bm.buttonsLayout2.setVisibility(View.VISIBLE);
                bm.layoutState = 1;
                return;
            }
            case 4: {
                BabyMonitorFragment bm = fragment;
                bm.buttonsLayout2.setVisibility(View.INVISIBLE);
                bm.buttonsLayout.setVisibility(View.VISIBLE);
                bm.layoutState = 0;
                return;
            }
            case 5: {
                if (AudioApp.isServiceRunning()) {
                    BabyMonitorFragment bm = fragment;
                    if (bm.isBound.get()) {
                        // recording reflects what the last click sent, not a state confirmed by
                        // the service; it flips before the service acts.
                        if (!bm.recording) {
                            bm.recording = true;
                            bm.service.sendText("BabyRecord");
                            bm.pauseButton.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                            return;
                        }
                        bm.recording = false;
                        bm.service.sendText("BabyStopRecording");
                        bm.pauseButton.setImageResource(R.drawable.ic_baseline_fiber_manual_record_24);
                        return;
                    }
                }
                // Reached when the service is not running or not bound; the recording flag and
                // icon stay as they were.
                Log.e("quickmp3audiorecorderprohd2TAG", "mBoundService == null");
                return;
            }
            case 6: {
                BabyMonitorFragment bm = fragment;
                if (AudioApp.isServiceRunning()) {
                    if (bm.isBound.get()) {
                        bm.service.sendText("BabyCaptureImage");
                    }
                }
                return;
            }
            case 7: {
                BabyMonitorFragment bm = fragment;
                if (AudioApp.isServiceRunning()) {
                    if (bm.isBound.get()) {
                        bm.service.sendText("BabyFlipFlash");
                    }
                }
                return;
            }
            case 8: {
                if (AudioApp.isServiceRunning()) {
                    BabyMonitorFragment bm = fragment;
                    if (bm.isBound.get()) {
                        // Turning motion detection off sends BabyPreview rather than a dedicated
                        // stop command.
                        if (!bm.motionDetecting) {
                            bm.motionDetecting = true;
                            bm.service.sendText("BabyMotionStart");
                            bm.motionButton.setImageResource(R.drawable.ic_baseline_stop_circle_24);
                            return;
                        }
                        bm.motionDetecting = false;
                        bm.service.sendText("BabyPreview");
                        bm.motionButton.setImageResource(R.drawable.ic_directions_run_black_24dp);
                        return;
                    }
                }
                Log.e("quickmp3audiorecorderprohd2TAG", "mBoundService == null");
                return;
            }
            case 9: {
                BabyMonitorFragment bm = fragment;
                if (AudioApp.isServiceRunning()) {
                    if (bm.isBound.get()) {
                        bm.service.sendText("BabyZoomIn");
                    }
                }
                return;
            }
            // Any mode outside 0 to 9 lands here and sends BabyZoomOut.
            default: {
                BabyMonitorFragment bm = fragment;
                if (AudioApp.isServiceRunning()) {
                    if (bm.isBound.get()) {
                        bm.service.sendText("BabyZoomOut");
                    }
                }
                return;
            }
        }
    }
}
