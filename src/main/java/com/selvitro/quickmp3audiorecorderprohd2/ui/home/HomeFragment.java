/*
 * Record screen that starts or stops MainService from one button. A click passes the permission
 * check and a 2000 ms debounce in sendRecordFlipRequest. Then it either sends a start-and-record
 * intent and marks serviceState as 4, or stops and unbinds the service. updateUiForState maps
 * state codes to the button text, enabled flag and status line. Updates that look like a failed
 * connect are counted, and the service is stopped once more than 8 pile up. onStart binds when the
 * service is running and redraws; onStop unbinds and resets the UI.
 */
package com.selvitro.quickmp3audiorecorderprohd2.ui.home;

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

import com.selvitro.quickmp3audiorecorderprohd2.ServiceStatus;
import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.MainService;
import com.selvitro.quickmp3audiorecorderprohd2.R;
import pub.devrel.easypermissions.EasyPermissions;
import util.AppUtils;

import toast.ToastCompat;

import fragments.FragmentServiceConnection;
import fragments.HomeViewModel;

import app.broadcast.ReceiverCompat;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import util.ErrorLogger;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Drives the record button from serviceState.state. It binds to MainService only while that service is
 * running, and unbinds in onStop.
 */
public class HomeFragment extends Fragment implements PermissionCallbacks {
    /**
     * Last accepted state code: 1 after creation, 2 after unbinding or when the service is not
     * running, 4 while a start is pending.
     */
    public ServiceStatus serviceState;
    /**
     * Counts updates that look like failed connects; reset to 0 once it passes 8.
     */
    public int connectAttempts = 0;
    /**
     * Minimum gap in milliseconds between accepted record clicks.
     */
    public final long minClickInterval = 2000L;
    public final Handler handler = new Handler();
    public TextView statusText = null;
    public final String logTag = "quickmp3audiorecorderprohd2TAG";
    public Button recordButton = null;
    public long lastClickTime = 0L;
    /**
     * True only after bindService returned true, so unbindService is never called without a
     * binding.
     */
    public AtomicBoolean serviceBound;
    public final FragmentServiceConnection serviceConnection = new FragmentServiceConnection(this, 0);
    public FragmentActivity activity;
    public MainService mainService;
    public ServiceStatusPoller pollRunnable;
    /**
     * Request code 1990 is the one passed to EasyPermissions.requestPermissions below; keep the two equal.
     */
    @AfterPermissionGranted(1990)
    private void SendRecordFlipRequestWithPermission() {
        Context context = this.context;
        String[] strArr = AppUtils.recordingPermissions(context);
        // When permissions are already held the request goes straight on. Otherwise
        // EasyPermissions asks for them and calls this method again after they are all granted.
        if (EasyPermissions.hasPermissions(context, strArr)) {
            sendRecordFlipRequest();
        } else {
            EasyPermissions.requestPermissions(this, "Audio and External Permissions are required to record audio from the device", 1990, strArr);
        }
    }
    public Context context;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onPermissionsGranted() {
        sendRecordFlipRequest();
    }

    @Override
    public final void onPermissionsDenied(List list) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            Context context = getContext();
            // TextUtils.isEmpty(null) is true, so each of these four strings always comes from the
            // resources.
            String str = TextUtils.isEmpty(null) ? context.getString(R.string.rationale_ask_again) : null;
            String str2 = TextUtils.isEmpty(null) ? context.getString(R.string.title_settings_dialog) : null;
            String str3 = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String str4 = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;

            new AppSettingsDialog(this, str, str2, str3, str4, 16061).show();
        }
    }
    public static void forwardRecordFlipRequest(HomeFragment fragment) {
        fragment.SendRecordFlipRequestWithPermission();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.context==null)
            this.context = getContext();
        PreferenceManager.getDefaultSharedPreferences(context);
        // Code 1 is among the codes sendRecordFlipRequest treats as able to start.
        serviceState = new ServiceStatus("",1);
        this.serviceBound = new AtomicBoolean(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // From here on, resource lookups use the application context rather than the one set in
        // onAttach.
        context = AudioApp.appContext;
        HomeViewModel sharedModel = new ViewModelProvider(this).get(HomeViewModel.class);
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        this.recordButton = (Button)view.findViewById(R.id.btnCamera);
        this.statusText = (TextView)view.findViewById(R.id.txtCamera);
        this.recordButton.setOnClickListener(new ScreenClickListener(this,4));

        // A new view always starts from state 1, whatever the previous view showed.
        this.serviceState = new ServiceStatus("",1);

        return view;
    }

    public void bindServiceIfRunning(){
        Log.d(logTag, "CameraFragment::AppBindIfRunning");
        // Flags 0 (no BIND_AUTO_CREATE) mean binding never creates the service, so binding is
        // tried only when it is already listed as running.
        if (isServiceRunning()) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");

            if (getActivity().getApplicationContext().bindService (intent, serviceConnection, 0))
                this.serviceBound.set( true);

            Log.d(logTag, "CameraFragment::binded");
        }
        else {
            Log.d(logTag, "CameraFragment::Service not running");
            // With no running service, the state drops to 2 and the button offers start, enabled.
            this.serviceState = new ServiceStatus("",2);
            if (context==null)
                context = AudioApp.appContext;
            this.recordButton.setText(context.getResources().getString(R.string.camera_fragment_record_start));
            this.recordButton.setEnabled( true);

        }
    }

    public void onDetach(){
        super.onDetach();
        // Later code falls back to getContext or AudioApp.appContext when this is null.
        this.context = null;
    }
    public void unbindFromMainService(){
        if (this.serviceBound.get()) {
            // Unbinding goes through the application context, the same context bindService used.
            getActivity().getApplicationContext().unbindService (this.serviceConnection);
            this.serviceBound.set(false);
        }
        // Whether or not a binding existed, the fragment drops to state 2, stops polling and shows
        // an enabled start button.
        this.serviceState = new ServiceStatus("",2);
        if (this.handler!=null)
            this.handler.removeCallbacks(this.pollRunnable);
        this.recordButton.setText(context.getResources().getString(R.string.camera_fragment_record_start));
        this.recordButton.setEnabled(true);
        this.statusText.setText("");
    }
    public void stopMainService(){

        Log.d(this.logTag, "AppStop clicked");
        // The stop intent is sent only to a service that is both running and bound; in every case
        // the fragment then unbinds and redraws.
        if (isServiceRunning() && this.serviceBound.get()) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiverCompat.startForegroundService(getActivity(), intent);
            } else {
                getActivity().startService(intent);
            }
        }
        unbindFromMainService();
        // After the unbind, serviceState holds 2, so this draws the idle branch: start text,
        // enabled, empty status.
        updateUiForState(serviceState);
    }
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Forwards the result so EasyPermissions can call onPermissionsGranted,
        // onPermissionsDenied and the method annotated with 1990.
        EasyPermissions.onRequestPermissionsResult(i, strArr, iArr, this);
    }
    public boolean isServiceRunning(){
        Activity activity = getActivity();
        // Without an attached activity, the method reports the service as not running.
        if ( activity == null){
        try{
            if (!getActivity().isFinishing()) {
                if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
                    ToastCompat toastCompat = ToastCompat.create(this.context, "Something went wrong, Resart the BVR Ultimate", Toast.LENGTH_LONG);
                    toastCompat.setCallback(new ToastFailureListener(6));
                    toastCompat.show();
                } else {

                    Toast.makeText(this.context, "Something went wrong, Resart the BVR Ultimate", Toast.LENGTH_LONG).show();
                }
                Log.d(this.logTag, "CameraFragement::Something went wrong, Resart the BVR Ultimate");
            }
        }catch(Exception ignored){
            ErrorLogger.log(ignored, new StringBuilder("CameraFragement::"), this.logTag);
        }
        return false;
    }else{
    ActivityManager manager = (ActivityManager) activity.getSystemService(activity.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
        // Matches on MainService's class name among the services the ActivityManager reports as
        // running.
        if (MainService.class.getName().equals(service.service.getClassName())) {
            return true;
        }
    }
    return false;
    }
    }

    public void onStart() {
        super.onStart();
        Log.d(this.logTag, "onStart of CameraFragment");
        // Binding runs before drawing because bindServiceIfRunning may replace serviceState with
        // code 2.
        bindServiceIfRunning();
        updateUiForState(this.serviceState);


    }

    public void onStop() {
        super.onStop();
        Log.d(this.logTag, "OnStop of CameraFragment");
        // Unbinding here keeps the connection from outliving the visible fragment.
        unbindFromMainService();

    }

    /**
     * Callers must pass a non-null state, since state.state is read unconditionally below.
     */
    public void updateUiForState(ServiceStatus state){
        String message = "";
        if (state == null){
            Log.d(this.logTag, "state is null" );
        }else{
            message =  state.text;
        }
        int thisState = state.state;
        int previousState = this.serviceState.state;
        // Example: a start set the previous state to 4, then an update brings 2. That counts as
        // attempt 1, and the UI keeps drawing 4 ("...", disabled). At the ninth such update the
        // count reaches 9 (> 8), so it resets and the service is stopped. Code 13 counts whatever
        // the previous state was.
        if ( (previousState == 4 && (thisState == 2 || thisState == 7)) || thisState == 13) {
            this.connectAttempts++;
            Log.d(this.logTag, "Not connecting: " + this.connectAttempts + " State:" + ErrorLogger.stateName(thisState));
            if (this.connectAttempts > 8){
                this.connectAttempts = 0;
                this.statusText.setText("");
                stopMainService();
                // stopMainService has drawn the idle state; the old state is not drawn again.
                return;
            }
            // the UI keeps showing the state from before this update
            thisState = previousState;
        }else{
            // Only accepted codes are stored; when state is serviceState itself this leaves it
            // unchanged.
            this.serviceState.state = thisState;
        }

        // Idle and ended codes: enabled start button and cleared status line.
        if (thisState == 13 || thisState == 2 || thisState == 5 || thisState == 6 || thisState == 8 || thisState == 11){

            if (this.context==null)
                context = getContext();
            if (this.recordButton.getText() != getResources().getString(R.string.camera_fragment_record_start)){
                this.recordButton.setText(context.getResources().getString(R.string.camera_fragment_record_start));
            }
            if (!this.recordButton.isEnabled()) {
                this.recordButton.setEnabled( true);
            }
            this.statusText.setText("");

        }else if (thisState == 4 || thisState == 7) {
            this.recordButton.setText("...");
            if (this.recordButton.isEnabled()) {
                this.recordButton.setEnabled( false);
            }

        }else if (thisState == 3 || thisState == 14 ) {
            if (this.context==null)
                context = getContext();
            this.recordButton.setText(context.getResources().getString(R.string.camera_fragment_record_stop));
            if (!this.recordButton.isEnabled()) {
                this.recordButton.setEnabled( true);
            }
            this.statusText.setText(message);

        }
    }
    public void sendRecordFlipRequest(){
        // Example: an accepted click at 10,000 ms and another at 11,500 ms gives 1,500 < 2000, so
        // the second is dropped; lastClickTime moves only on accepted clicks.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < this.minClickInterval ) {
            Log.d(this.logTag,"TOO FAST");
            return;
        }
        Log.d(this.logTag, "SendRecordFlipRequest::mainServiceState.GetState():" + ErrorLogger.stateName(this.serviceState.state));
        this.lastClickTime = SystemClock.elapsedRealtime();
        ServiceStatus curState = this.serviceState;
        // curState aliases serviceState. Setting state to 4 marks a start in progress, which
        // updateUiForState uses as the previous state when counting failed connects.
        if (curState.state == 13 || curState.state == 6 || curState.state == 5 || curState.state == 2 || curState.state == 8 || curState.state == 1){

            curState.state = 4;
            this.recordButton.setText("...");
            this.statusText.setText("");
            this.recordButton.setEnabled(false);
            Log.d(this.logTag, "CameraFragmentBigButtonStart");
            Intent intent = new Intent(getActivity(), MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The start intent goes out through the application context, not the fragment's
                // activity.
                ReceiverCompat.startForegroundService(AudioApp.appContext, intent);
            } else {
                AudioApp.appContext.startService(intent);
            }
            bindServiceIfRunning();
        }else{
            // Any other code, including 4 while a start is pending, makes the click stop the
            // service.
            stopMainService();
        }
    }
}
