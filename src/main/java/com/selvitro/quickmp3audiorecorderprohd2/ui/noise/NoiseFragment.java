/*
 * Drives one start/stop button that starts noise detection in MainService, binds to the service
 * while it runs, and redraws the button and status text from ServiceStatus values. A click goes
 * through the permission check in SendNoiseFlipRequestWithPermission, then through a two-second
 * debounce in onBigButtonClick. From there it either starts the service with the NoiseDetection
 * action and binds, or calls AppStop. connectionState is the shared state number that
 * onBigButtonClick and updateUi both read. serviceBound records whether an unbind is needed.
 * onCreate must run first because it creates both of these; onStart then binds if the service is
 * already running and redraws, and onStop unbinds.
 */
package com.selvitro.quickmp3audiorecorderprohd2.ui.noise;

import signaling.ServiceStatusPoller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import listeners.ScreenClickListener;

import transition.ToastFailureListener;

import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.MainService;
import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.ServiceStatus;
import pub.devrel.easypermissions.EasyPermissions;
import util.AppUtils;

import app.broadcast.ReceiverCompat;

import toast.ToastCompat;

import fragments.FragmentServiceConnection;
import fragments.HomeViewModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.AfterPermissionGranted;

import util.ErrorLogger;

public class NoiseFragment extends Fragment implements PermissionCallbacks {

    /**
     * Clicks that arrive within 2000 ms of the last accepted click are ignored by
     * onBigButtonClick.
     */
    public final long minClickIntervalMs = 2000;
    /**
     * UnbindFromService removes pollRunnable from this handler, so no pending poll runs after
     * unbinding.
     */
    public final Handler handler = new Handler();
    public MainService service;
    public ServiceStatusPoller pollRunnable;
    public FragmentActivity hostActivity;
    public TextView statusText = null;
    /**
     * Holds the current state number plus text. onBigButtonClick picks start or stop from its
     * state, and updateUi either overwrites it with a reported state or keeps it while counting
     * failures.
     */
    public ServiceStatus connectionState;
    /**
     * Counts reports that updateUi treats as failures; it is reset to 0 once it passes 8.
     */
    public int connectFailureCount = 0;
    public Button bigButton = null;
    public Context context;
    /**
     * Holds the elapsedRealtime of the last accepted click; the starting value of 0 lets the first
     * click through.
     */
    public long lastClickTime = 0;
    /**
     * Set true only when bindService returns true, so UnbindFromService unbinds and AppStop sends
     * a stop only when a binding exists.
     */
    public AtomicBoolean serviceBound;
    public final String logTag = "quickmp3audiorecorderprohd2TAG";

    /**
     * Goes straight to onBigButtonClick when every recording permission is already held; otherwise
     * it asks with request code 1990. The annotation makes EasyPermissions call this method again
     * once all of them are granted.
     */
    @AfterPermissionGranted(1990)
    private void SendNoiseFlipRequestWithPermission() {
        String[] permissions = AppUtils.recordingPermissions(this.context);
        if (EasyPermissions.hasPermissions(this.context, permissions)) {
            onBigButtonClick();
            return;
        }
        EasyPermissions.requestPermissions(this, "Camera, Audio and External Permissions are required to record videos from the camera", 1990, permissions);
    }

    /**
     * Static entry point that sends a click through the permission check before onBigButtonClick.
     */
    public static void sendNoiseFlipRequest(NoiseFragment frag) {
        frag.SendNoiseFlipRequestWithPermission();
    }

    @Override // EasyPermissions.PermissionCallbacks
    public final void onPermissionsGranted() {
        onBigButtonClick();
    }

    @Override // EasyPermissions.PermissionCallbacks
    public final void onPermissionsDenied(List list) {
        // The settings dialog (request code 16061) appears only when a permission is permanently
        // denied, because asking again would not show the system prompt. Any other denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            Context applicationContext = getContext();
            // TextUtils.isEmpty(null) is true, so each of these four values comes from a string
            // resource.
            String rationale = (!TextUtils.isEmpty(null) ? null : applicationContext.getString(R.string.rationale_ask_again));
            String title = (!TextUtils.isEmpty(null) ? null : applicationContext.getString(R.string.title_settings_dialog));
            String positiveButton = (!TextUtils.isEmpty(null) ? null : applicationContext.getString(android.R.string.ok));
            String negativeButton = (!TextUtils.isEmpty(null) ? null : applicationContext.getString(android.R.string.cancel));
            new AppSettingsDialog(this, rationale, title, positiveButton, negativeButton, 16061).show();
        }
    }

    /**
     * Binds with flags 0, so binding never creates the service; a bind is tried only when
     * isServiceRunning finds MainService. When the service is not running, this sets state 2 and
     * shows the enabled record-start label.
     */
    public final void AppBindIfRunning() {
        Log.d(this.logTag, "CameraFragment::AppBindIfRunning");
        if (isServiceRunning()) {
            Intent it = new Intent(getActivity().getApplicationContext(), MainService.class);
            it.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (getActivity().getApplicationContext().bindService(it, this.serviceConnection, 0)) {
                this.serviceBound.set(true);
            }
            Log.d(this.logTag, "CameraFragment::binded");
            return;
        }
        Log.d(this.logTag, "CameraFragment::Service not running");
        this.connectionState = new ServiceStatus("", 2);
        // context is null after onDetach, so the application context is used before reading
        // resources.
        if (this.context == null) {
            this.context = AudioApp.appContext;
        }
        Button button = this.bigButton;
        button.setText(this.context.getResources().getString(R.string.camera_fragment_record_start));
        this.bigButton.setEnabled(true);
    }

    /**
     * The same instance goes to both bindService and unbindService, because unbinding needs the
     * object that was used to bind.
     */
    public final FragmentServiceConnection serviceConnection = new FragmentServiceConnection(this, 1);


    /**
     * Resets to state 2, cancels any pending poll, restores the start label and clears the status
     * text. It runs from both onStop and AppStop.
     */
    public final void UnbindFromService() {
        if (this.serviceBound.get()) {
            getActivity().getApplicationContext().unbindService(this.serviceConnection);
            this.serviceBound.set(false);
        }
        this.connectionState = new ServiceStatus("", 2);
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.pollRunnable);
        }
        Button button = this.bigButton;
        button.setText(this.context.getResources().getString(R.string.camera_fragment_record_start));
        this.bigButton.setEnabled(true);
        this.statusText.setText("");
    }

    public final void AppStop() {
        Log.d(this.logTag, "AppStop clicked");
        // Sends StopAndKill only when the service is both running and bound. On API 26 and above
        // this goes through startForegroundService, because background service starts are
        // restricted there.
        if (isServiceRunning() && this.serviceBound.get()) {
            Intent it = new Intent(getActivity().getApplicationContext(), MainService.class);
            it.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiverCompat.startForegroundService(getActivity(), it);
            } else {
                getActivity().startService(it);
            }
        }
        // Always unbinds, then redraws from the state 2 that UnbindFromService set.
        UnbindFromService();
        updateUi(this.connectionState);
    }

    public final void onBigButtonClick() {
        // Example: with lastClickTime 10000 and now 11500, the gap is 1500, which is under 2000,
        // so the click is dropped and lastClickTime stays 10000.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < this.minClickIntervalMs) {
            Log.d(this.logTag, "TOO FAST");
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        // Idle states start noise detection; any other state stops the service
        switch (this.connectionState.state) {
            case 1:
            case 2:
            case 6:
            case 8:
            case 13:
                ServiceStatus state = this.connectionState;
                // State 12 is set at once so updateUi treats a start as pending: it keeps the
                // button disabled and counts 2 or 7 reports as failures.
                state.state = 12;
                this.bigButton.setText("...");
                this.statusText.setText("");
                this.bigButton.setEnabled(false);
                Log.d(this.logTag, "NoiseFragment::CameraFragmentBigButtonStart");
                Intent it = new Intent(getActivity().getApplicationContext(), MainService.class);
                it.setAction("com.selvitro.BVRUltimate.action.NoiseDetection");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReceiverCompat.startForegroundService(getActivity(), it);
                } else {
                    getActivity().startService(it);
                }
                // Runs right after the start request and binds only if isServiceRunning already
                // lists the service.
                AppBindIfRunning();
                return;
            default:
                AppStop();
                return;
        }
    }

    public final void updateUi(ServiceStatus state) {
        int s2;
        String text;
        if (state == null) {
            Log.d(this.logTag, "state is null");
            text = "";
            s2 = state.state;
        } else {
            text = state.text;
            s2 = state.state;
        }
        int connectionStepNum = s2;
        ServiceStatus sampleRecordingState = this.connectionState;
        int sampleStepNum = sampleRecordingState.state;
        // A report counts as a failure when the stored state is 12 and the report is 2 or 7, or
        // when the report is 13 in any state. A failure redraws the stored state; any other report
        // replaces the stored number. Example: with state 12 and nine reports of 2 in a row, the
        // first eight redraw 12, and the ninth makes the count 9, which is greater than 8, so the
        // count resets and AppStop runs.
        if (sampleStepNum == 12 && (connectionStepNum == 2 || connectionStepNum == 7) || connectionStepNum == 13) {
            this.connectFailureCount++;
            Log.d(this.logTag, "Not connecting: " + this.connectFailureCount + " State:" + ErrorLogger.stateName(connectionStepNum));
            if (this.connectFailureCount > 8) {
                this.connectFailureCount = 0;
                this.statusText.setText("");
                AppStop();
                // AppStop has drawn the idle state; the old state is not drawn again.
                return;
            }
            connectionStepNum = sampleStepNum;
        } else {
            sampleRecordingState.state = connectionStepNum;
        }
        // State numbers not listed here, such as 1, leave the button and status text unchanged.
        switch (connectionStepNum) {
            case 2:
            case 5:
            case 6:
            case 13:
                if (this.context == null) {
                    this.context = getContext();
                }
                if (this.bigButton.getText() != getResources().getString(R.string.camera_fragment_noisedetection_start)) {
                    Button button = this.bigButton;
                    button.setText(this.context.getResources().getString(R.string.camera_fragment_noisedetection_start));
                }
                if (!this.bigButton.isEnabled()) {
                    this.bigButton.setEnabled(true);
                }
                this.statusText.setText("");
                break;
            // These states show the record-stop label and the reported text as the status.
            case 3:
            case 14:
                if (this.context == null) {
                    this.context = getContext();
                }
                Button button2 = this.bigButton;
                button2.setText(this.context.getResources().getString(R.string.camera_fragment_record_stop));
                if (!this.bigButton.isEnabled()) {
                    this.bigButton.setEnabled(true);
                }
                TextView textView = this.statusText;
                textView.setText(text);
                break;
            // Pending states show "..." and keep the button disabled so it can't be clicked again.
            case 7:
            case 12:
                Button button3 = this.bigButton;
                button3.setText("...");
                if (this.bigButton.isEnabled()) {
                    this.bigButton.setEnabled(false);
                    break;
                }
                break;
            case 11:
                if (this.context == null) {
                    this.context = getContext();
                }
                Button button4 = this.bigButton;
                button4.setText(this.context.getResources().getString(R.string.camera_fragment_noisedetection_stop));
                if (!this.bigButton.isEnabled()) {
                    this.bigButton.setEnabled(true);
                }
                this.statusText.setText("");
                break;
        }
    }


    /**
     * Returns false when the fragment has no activity; otherwise it checks whether MainService
     * appears among the running services.
     */
    public final boolean isServiceRunning() {
        Activity activity = getActivity();
        if (activity == null) {
            try {
                if (!getActivity().isFinishing()) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        ToastCompat toastCompat = ToastCompat.make(this.context, "Something went wrong, Resart the BVR Ultimate", Toast.LENGTH_LONG);
                        toastCompat.setCallback(new ToastFailureListener(7));
                        toastCompat.show();
                    } else {
                        Toast.makeText(this.context, "Something went wrong, Resart the BVR Ultimate", Toast.LENGTH_LONG).show();
                    }
                    Log.d(this.logTag, "CameraFragement::Something went wrong, Resart the BVR Ultimate");
                }
            } catch (Exception e) {
            	ErrorLogger.log(e, new StringBuilder("CameraFragement::"), logTag);
            }
            return false;
        }
        // Integer.MAX_VALUE asks for the running-service list with no size limit, so MainService
        // is matched by class name across every entry.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) activity.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (MainService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onDetach clears this again; later code falls back to AudioApp.appContext or getContext() when it
        // is null.
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the idle state 1 and the bound flag before onStart and onBigButtonClick read
        // them.
        if (this.context == null) {
            this.context = getContext();
        }
        PreferenceManager.getDefaultSharedPreferences(this.context);
        this.connectionState = new ServiceStatus("", 1);
        this.serviceBound = new AtomicBoolean(false);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the context set in onAttach with AudioApp.appContext.
        this.context = AudioApp.appContext;
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_noise, container, false);
        this.bigButton = (Button) root.findViewById(R.id.btnCamera);
        this.statusText = (TextView) root.findViewById(R.id.txtCamera);
        this.bigButton.setOnClickListener(new ScreenClickListener(this,5));
        // Every new view starts again from state 1, whatever was stored before.
        this.connectionState = new ServiceStatus("", 1);
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }


    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        Log.d(this.logTag, "onStart of CameraFragment");
        // Binds again to a service that is already running, then redraws from the stored state.
        AppBindIfRunning();
        updateUi(this.connectionState);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        Log.d(this.logTag, "OnStop of CameraFragment");
        // Pairs with the bind done in onStart, so no binding is kept while the fragment is
        // stopped.
        UnbindFromService();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which calls the permission callbacks and reruns the
        // method annotated with 1990.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
