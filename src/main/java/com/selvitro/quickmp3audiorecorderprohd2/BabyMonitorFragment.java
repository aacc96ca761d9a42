/*
 * Runs a monitoring screen around MainService, which it starts, binds to, stops and reflects in
 * its widgets. The big button first collects the runtime permissions that the preferences and API
 * level call for. It then checks that an email is set, picks a service action from the
 * preferences, starts the service and binds to it if it is running. Each ServiceStatus passed to
 * updateState sets the button label and enabled state, the status text and the visible button row,
 * and stops the service after too many failed connects. lastState, isBound and connectFailCount
 * are shared across these calls, and onCreate must run first because later callbacks read
 * preferences.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import transition.ToastFailureListener;

import pub.devrel.easypermissions.EasyPermissions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import toast.ToastCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.SurfaceViewRenderer;

import pub.devrel.easypermissions.AppSettingsDialog;

import timers.ServiceStatePoller;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import app.dispatch.TaskRunnable;

import util.ErrorLogger;

import app.broadcast.ReceiverCompat;

import dialogs.PromptDialog;
import callbacks.DialogCallback;
import actions.DialogAction;
import navigation.BottomBarItemListener;

import app.donate.ButtonClickListener;
import app.donate.ToastCompatCancelRunnable;
import app.donate.ToastCancelRunnable;
import app.donate.ToastFailureLogger;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report denials here. Once every
 * permission with a matching request code is granted, EasyPermissions runs the methods marked with
 * that code again.
 */
public class BabyMonitorFragment extends Fragment implements PermissionCallbacks {
    /**
     * Only the visibility of the two renderers is set in this class, and it depends on whether
     * direct streaming is on.
     */
    public SurfaceViewRenderer localView;
    public SurfaceViewRenderer remoteView;
    /**
     * Created with the fragment. Its only use here is to drop pending statePoller callbacks when
     * unbinding.
     */
    public final Handler handler = new Handler();
    public ServiceStatePoller statePoller;
    public Context context;
    public SharedPreferences preferences;
    public Button cameraButton;
    public TextView titleView;
    /**
     * stopApp reads recordState and backgroundHandler from this, so it must be set whenever
     * isBound is true and the service is running.
     */
    public MainService service;
    public ImageView imageView = null;
    public ImageView redRecordingIcon = null;

    public ImageView audioIcon = null;

    public TextView statusText = null;
    public android.view.View rootView = null;
    /**
     * One counter serves two limits in updateState: more than 10 failed-connect codes, or more
     * than 8 empty-text running codes. Only the first limit resets it to 0.
     */
    public int connectFailCount = 0;
    public FragmentActivity fragmentActivity;

    /**
     * Static entry point that lets other classes start the private permission-guarded QR scan.
     */
    public static void startReadQRCodeWithPermission(BabyMonitorFragment cameraFragment) {
            cameraFragment.CameraFragmentReadQRCodeWithPermission();
    }

    /**
     * EasyPermissions calls this again once the camera request made with code 1997 is granted, so
     * the scan opens without a second tap.
     */
    @AfterPermissionGranted(1997)
    private void CameraFragmentReadQRCodeWithPermission() {
        Context mContext = this.context;
        if (mContext == null)
        {
            mContext = AudioApp.appContext;
        }
        ArrayList<String> permsList = new ArrayList<>();
        permsList.add(Manifest.permission.CAMERA);
        String[] perms = permsList.toArray(new String[0]);


        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragmentQRReadStartWithPermission" );
        // With the camera permission the scanner opens under request code 2454, and
        // onActivityResult picks up its result.
        if (EasyPermissions.hasPermissions(context, perms)) {
            Intent videoActivityIntent = new Intent(getActivity(), QRActivity.class);
            startActivityForResult(videoActivityIntent, 2454);
        }
        else
        {
            // Uses the same code 1997 as the annotation, which ties the grant back to this method.
            EasyPermissions.requestPermissions(this, this.getString(R.string.camerafragment_rational_permissions), 1997, perms);
        }
    }

    public static void startBigButtonWithPermission(BabyMonitorFragment cameraFragment) {
        cameraFragment.CameraFragmentBigButtonStartWithPermission();
    }

    /**
     * Code 1990 matches the request below, so this start path runs again once every listed
     * permission is granted.
     */
    @AfterPermissionGranted(1990)
    private void CameraFragmentBigButtonStartWithPermission() {
        Context mContext = this.context;
        if (mContext == null)
        {
            mContext = AudioApp.appContext;
        }
        // Reads from the fallback context, so the permission list can be built even before
        // onAttach or after onDetach.
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isConfigMode = prefs.getBoolean("chkConfig", false);
        boolean chkBabySendImages = prefs.getBoolean("chkBabySendImages", false);
        ArrayList<String> permsList = new ArrayList<>();
        // The camera is requested only outside config mode and only when images are sent.
        if (!isConfigMode && chkBabySendImages)
            permsList.add(Manifest.permission.CAMERA);

        boolean chkBabySendOnlyVideo = prefs.getBoolean("chkBabySendAudio", true);

        // Example with default preferences: chkConfig is false and chkBabySendAudio defaults to
        // true, so RECORD_AUDIO is added and CAMERA is not.
        if (!isConfigMode && (chkBabySendOnlyVideo||chkBabySendImages))
            permsList.add(Manifest.permission.RECORD_AUDIO);

        boolean saveOnExternalStorage = prefs.getBoolean("checkBoxSaveOnExternal", false);
        boolean useMyMedia = prefs.getBoolean("checkBoxSaveOnExternalMediaStore", false);
        {
            // External storage write permission is added only below Android 10, and only outside
            // config mode.
            if(!isConfigMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // On an Android 13 device with default preferences, the list ends as RECORD_AUDIO,
        // POST_NOTIFICATIONS, FOREGROUND_SERVICE and REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permsList.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permsList.add(Manifest.permission.FOREGROUND_SERVICE);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permsList.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        }


        String[] perms = permsList.toArray(new String[0]);
        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragmentBigButtonStartWithPermission" );
        // Every listed permission must already be held. If even one is missing, the whole set is
        // requested again under 1990.
        if (EasyPermissions.hasPermissions(context, perms)) {
            try {

                // commit writes synchronously, so chkWebRTCEnabled is stored before the service is
                // started further down.
                if (!preferences.getBoolean("chkWebRTCEnabled", false)) {

                    //to make sure the toggle is set
                    preferences.edit().putBoolean("chkWebRTCEnabled", true).commit();
                    showSwitchingToast();
                }

                // The settings email takes priority. The value saved from a QR scan is used only
                // when the settings email is empty.
                String email = preferences.getString("settings_email", "");
                if (email.equals("")) {
                    email = preferences.getString("QRCodeEmail", "");
                    Log.d("quickmp3audiorecorderprohd2TAG", "email from qr : " + email);
                }

                if (email.equals("") || email.length() < 7 )
                {
                    showMessage("Scan QR code, enter valid email or log in to google drive");
                    return;
                }

                try {
                    // The alert appears once. The flag is stored right after show, whatever the
                    // user then picks, and any exception here is swallowed so the start goes on.
                    boolean isPrivacyAlert = preferences.getBoolean("IsBabyMonitorPrivacyAlert", false);
                    if (!isPrivacyAlert) {
                        showPrivacyAlert();
                        preferences.edit().putBoolean("IsBabyMonitorPrivacyAlert", true).apply();
                    }
                }
                catch (Exception ex)
                {

                }

                // Writes into the shared lastState object. Code 15 is in the group that
                // updateState draws as running, while the button itself stays disabled as "..."
                // until a status arrives.
                lastState.state = 15;
                cameraButton.setText("...");
                cameraButton.setPressed(true);
                statusText.setText("");
                cameraButton.setEnabled(false);

                Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragmentBigButtonStart" );
                Log.d("quickmp3audiorecorderprohd2TAG", "AppStart clicked");

                // Refreshes the field that updateState reads when it decides whether to show the
                // button rows.
                this.isConfigMode = preferences.getBoolean("chkConfig", false);
                final boolean isSendImages = preferences.getBoolean("chkBabySendImages", false);
                Intent intent = new Intent(AudioApp.appContext, MainService.class);
                // Direct streaming always uses StartListening and stores chkConfig as the inverse
                // of SwitchWebRTCSendVideo, which defaults to true and so gives false. Without
                // direct streaming, StartPreviewService is chosen only outside config mode when
                // images are sent.
                if (isDirectStream) {
                    intent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                    if(preferences.getBoolean("SwitchWebRTCSendVideo", true))
                        preferences.edit().putBoolean("chkConfig", false).commit();
                    else
                        preferences.edit().putBoolean("chkConfig", true).commit();

                }
                else if (this.isConfigMode) {
                    intent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                } else if (isSendImages) {
                    intent.setAction("com.selvitro.BVRUltimate.action.StartPreviewService");
                }
                else
                {
                    intent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                }

                // Android 8 and later go through ReceiverCompat.startForegroundService, and older
                // versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    ReceiverCompat.startForegroundService(AudioApp.appContext, intent);
                } else {
                    AudioApp.appContext.startService(intent);
                }
                // Binds only if AudioApp reports the service as running. Otherwise the button goes
                // back to its idle state.
                appBindIfRunning();

            } catch (Exception ex) {
                // On any failure the start label comes back, the button is enabled again and the
                // control buttons are hidden.
                Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
                cameraButton.setText(this.context.getResources().getString(R.string.camera_fragment_record_start));
                cameraButton.setPressed(false);

                snapshotButton.setVisibility(View.INVISIBLE);
                cameraButton.setEnabled(true);
                statusText.setText("");
                flashlightButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
                switchButton.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            EasyPermissions.requestPermissions(this, this.getString(R.string.camerafragment_rational_permissions), 1990, perms);
        }
    }

    /**
     * Returns without showing anything when the fragment has no activity. Each text is stored on
     * the dialog and also pushed into its views when those exist.
     */
    public final void showPrivacyAlert()
    {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;

        PromptDialog dialog = new PromptDialog(activity);
        dialog.titleText = "What is New:";
        if (dialog.titleView != null) {
            dialog.titleView.setVisibility( View.VISIBLE );
            dialog.titleView.setText( Html.fromHtml(dialog.titleText) );
        }
        final String content = "<b>Premium content:(1 week trial)<br/>We secure U / Home Security / Baby Monitor</b><br/>Streaming is https/SSL secured, all of the communication data is encoded and hidden. this function intends to help you keep your self secured, make sure to keep other people privacy. <b>Mobile data usage may apply</b>, if you do not agree to those terms, please do not use this feature";
        dialog.setContentText( content );
        dialog.confirmText = "Agree";
        if (dialog.confirmButton != null) {
            dialog.confirmButton.setText( dialog.confirmText );
        }
        dialog.cancelText = "Cancel";
        if (dialog.cancelButton != null) {
            dialog.showCancel = true;
            dialog.cancelButton.setVisibility( View.VISIBLE );
            dialog.cancelButton.setText( dialog.cancelText );
        }
        dialog.cancelClickListener = new DialogCallback(15);
        dialog.confirmClickListener = new DialogAction(15);
        dialog.show();
    }

    /**
     * Binding uses flags 0, without BIND_AUTO_CREATE, so it never creates the service by itself.
     * isBound becomes true only when bindService returns true.
     */
    public final void appBindIfRunning()
    {
        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment::AppBindIfRunning");
        if (AudioApp.isServiceRunning()) {
            Context activity = getActivity().getApplicationContext();
            Intent intent = new Intent(activity, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            boolean retval = getActivity().getApplicationContext().bindService(intent, serviceConnection, 0);
            if (retval) {
                isBound.set(true);
            }
            Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment::binded");
        }
        else {
            Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment::Service not running");
            // Replaces lastState with a new object holding code 2, which updateState draws as
            // idle. Any code written earlier into the old object is dropped.
            lastState = new ServiceStatus("",  2);
            // context may have been cleared by onDetach, so it is fetched again before resources
            // are read.
            if (context == null) {
                context = getContext();
            }
            cameraButton.setText(this.context.getResources().getString(R.string.camera_fragment_record_start));
            cameraButton.setPressed(false);
            cameraButton.setEnabled(true);
            statusText.setText("");
        }
    }

    /**
     * Shows nothing while the activity is missing or finishing. Exceptions are logged and never
     * reach the caller.
     */
    public final void showMessage(String message)
    {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Android 7.1 shows the message through the wrapped toast
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat toastCompat = ToastCompat.makeText(context, message, Toast.LENGTH_LONG);
                    toastCompat.setFailureListener(new ToastFailureLogger(message, 0));
                    toastCompat.show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
                Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragement::" + message);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, new StringBuilder("CameraFragement::"), "quickmp3audiorecorderprohd2TAG");
        }
    }

    /**
     * Same guard and API 25 split as showMessage. The toast is also handed to a runnable posted
     * 1000 ms later on a new Handler.
     */
    public final void showSwitchingToast()
    {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat toastCompat = ToastCompat.makeText(context, "Switching from recording to home security", Toast.LENGTH_SHORT);
                    toastCompat.setFailureListener(new ToastFailureListener(12));
                    toastCompat.show();
                    new Handler().postDelayed(new ToastCompatCancelRunnable(toastCompat, 0), 1000L);
                } else {
                    Toast toast = Toast.makeText(context, "Switching from recording to home security", Toast.LENGTH_SHORT);
                    toast.show();
                    new Handler().postDelayed(new ToastCancelRunnable(toast, 0), 1000L);
                }
                Log.d("quickmp3audiorecorderprohd2TAG", "Switching from recording to home security");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, new StringBuilder("CameraMotionFragment::"), "quickmp3audiorecorderprohd2TAG");
        }
    }

    public ImageButton snapshotButton;
    public ImageButton flashlightButton;
    public ImageButton motionButton;
    public ImageButton switchButton;
    public ImageButton pauseButton;
    /**
     * In config mode without direct streaming, updateState shows buttonsLayout when this is 0 and
     * buttonsLayout2 for any other value.
     */
    public int layoutState = 0;
    public LinearLayout buttonsLayout = null;
    public LinearLayout buttonsLayout2 = null;
    public long lastUpdateTime = 0l;
    /**
     * Holds the last drawn status code. updateState compares each new code with it and keeps it
     * when the new code counts as a failed connect.
     */
    public ServiceStatus lastState;
    /**
     * Guards both unbindService and stopApp. It is set only after a successful bind and cleared in
     * doUnBinding.
     */
    public AtomicBoolean isBound;
    public long lastClickTime = 0L;
    public boolean recording = false;
    public boolean motionDetecting = false;
    public boolean isReady = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment::onCreate");
        super.onCreate(savedInstanceState);

        if (context == null) {
            context = getContext();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        lastState = new ServiceStatus("",1);
        isBound = new AtomicBoolean(false);
        Boolean IsLegacy = preferences.getBoolean("IsLegacy", false);

    }

    @Override
    public final android.view.View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Lets vector drawables load from resources on older API levels, before the layout is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Inflate the layout for this fragment
        android.view.View view = inflater.inflate(R.layout.
                        baby_monitor_fragment, container, false);
        if (context != null) {
            context = AudioApp.appContext;
        }
        // Kept so that onDestroyView can walk and clear the whole hierarchy.
        rootView = view; // Store the root
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraButton = (Button) view.findViewById(R.id.btnCamera);
        buttonsLayout = (LinearLayout)view.findViewById(R.id.buttonsLayout);
        buttonsLayout2 = (LinearLayout)view.findViewById(R.id.buttonsLayout2);
        flashlightButton = (ImageButton) view.findViewById(R.id.btnFlashlight);
        motionButton = (ImageButton) view.findViewById(R.id.btnMotion);
        switchButton = (ImageButton) view.findViewById(R.id.btnswitchbuttons);
        ImageButton switchButton2 = (ImageButton) view.findViewById(R.id.btnswitchbuttons2);
        switchButton.setOnClickListener(new ButtonClickListener(this, 3));
        switchButton2.setOnClickListener(new ButtonClickListener(this, 4));
        pauseButton = (ImageButton) view.findViewById(R.id.btnpause);
        pauseButton.setOnClickListener(new ButtonClickListener(this, 5));


        statusText = (TextView) view.findViewById(R.id.txtCamera);
        Log.d("quickmp3audiorecorderprohd2TAG", "camerafragment::OnCreateView");
        snapshotButton = (ImageButton) view.findViewById(R.id.btnCameraSnapshot);
        snapshotButton.setOnClickListener(new ButtonClickListener(this, 6));
        flashlightButton.setOnClickListener(new ButtonClickListener(this, 7));
        motionButton.setOnClickListener(new ButtonClickListener(this, 8));
        ((ImageButton) view.findViewById(R.id.btnzoomin)).setOnClickListener(new ButtonClickListener(this, 9));
        ((ImageButton) view.findViewById(R.id.btnzoomout)).setOnClickListener(new ButtonClickListener(this, 10));
        ((ImageButton) view.findViewById(R.id.btnswitchcamrea)).setOnClickListener(new ButtonClickListener(this, 0));

        cameraButton.setOnClickListener(new ButtonClickListener(this, 1));

        imageView = (ImageView)view.findViewById(R.id.img);
        redRecordingIcon = (ImageView)view.findViewById(R.id.imgredrecordingicon);
        ImageView motionIcon = (ImageView)view.findViewById(R.id.imgmotionicon);
        this.audioIcon = (ImageView)view.findViewById(R.id.imgaudioicon);

        titleView = view.findViewById(R.id.txtTitle);
        // This local value only picks the title. The isConfigMode field is left unchanged here.
        boolean isConfigMode = preferences.getBoolean("chkConfig", false);
        // Defaults to true, so without a stored preference the screen opens in streaming mode and
        // the image view is hidden.
        isDirectStream = preferences.getBoolean("chkWebRTCDirectStream", true);
        localView = view.findViewById(R.id.local_gl_surface_view);
        remoteView = view.findViewById(R.id.remote_gl_surface_view);
        // Direct streaming keeps the two renderers visible and hides the image view. Otherwise the
        // image view is shown and both renderers are hidden.
        if (isDirectStream) {
            titleView.setText("Streaming");
            imageView.setVisibility(android.view.View.INVISIBLE);
        }
        else {
            imageView.setVisibility(android.view.View.VISIBLE);
            localView.setVisibility(android.view.View.INVISIBLE);
            remoteView.setVisibility(android.view.View.INVISIBLE);
            if (isConfigMode) {
                titleView.setText("Parents Viewer");
            } else {
                titleView.setText("Baby Camera");
            }
        }

        view.findViewById(R.id.btnReloadQR).setOnClickListener(new ButtonClickListener(this, 2));

        ((BottomNavigationView) view.findViewById(R.id.bottom_nav))
                .setOnNavigationItemSelectedListener(new BottomBarItemListener(this, 24));


    }

    @Override
    public final void onPermissionsDenied(List list) {
        Log.d("quickmp3audiorecorderprohd2TAG", "onPermissionsDenied");
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // TextUtils.isEmpty(null) is true, so each argument resolves to its string resource.
            // 16061 is passed as the request code for the settings screen.
            new AppSettingsDialog(this, TextUtils.isEmpty((CharSequence) null) ? this.getContext().getString(R.string.rationale_ask_again) : null, TextUtils.isEmpty((CharSequence) null) ? this.getContext().getString(R.string.title_settings_dialog) : null, TextUtils.isEmpty((CharSequence) null) ? this.getContext().getString(android.R.string.ok) : null, TextUtils.isEmpty((CharSequence) null) ? this.getContext().getString(android.R.string.cancel) : null, 16061).show();
        }
    }

    @Override
    public final void onPermissionsGranted() {
        Log.d("quickmp3audiorecorderprohd2TAG", "onPermissionsGranted");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2454) {
            if (data == null) {
                return;
            }
            try {
                //Getting the passed result
                if (data.getData() != null) {
                    Uri strResultDecoded = data.getData();
                    if (strResultDecoded != null) {
                        String strQRCodeEmail = strResultDecoded.toString();
                        // Saved synchronously so that the next big-button press can use it when
                        // settings_email is empty. The same text is also shown as a toast.
                        preferences.edit().putString("QRCodeEmail", strQRCodeEmail).commit();
                        Log.d("quickmp3audiorecorderprohd2TAG", "strQR::" + strQRCodeEmail);
                        showMessage(strQRCodeEmail);
                    }
                }
            } catch (Exception ex) {
                Log.e("quickmp3audiorecorderprohd2TAG", ex.toString());
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissionArray, int[] grantResults) {
        Log.d("quickmp3audiorecorderprohd2TAG", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissionArray, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissionArray, grantResults, this);

    }
    /**
     * Starts as true and is refreshed from chkConfig only on the start path. Until then,
     * updateState treats the screen as config mode.
     */
    public boolean isConfigMode = true;
    public boolean isRunning = false;
    /**
     * Reread in onViewCreated and onStart. It decides both the title and the service action.
     */
    public boolean isDirectStream = true;
    @Override
    public final void onStart() {
        super.onStart();
        Log.d("quickmp3audiorecorderprohd2TAG", "onStart of BabyFragment");
        Boolean isFlashOn = preferences.getBoolean("chkFlashOnRecordingFragment", false);
        Boolean isAllowSnapshot = preferences.getBoolean("chkallowsnapshot", false);
        boolean isConfigMode = preferences.getBoolean("chkConfig", false);
        isDirectStream = preferences.getBoolean("chkWebRTCDirectStream", true);
        if (isDirectStream) {
            titleView.setText("Streaming");
        }
        else {
            if (isConfigMode) {
                titleView.setText("Parents Viewer");
            } else {
                titleView.setText("Baby Camera");
            }
        }

        if (!preferences.getBoolean("chkWebRTCEnabled", false)) {
            showMessage("Home security not enabled");
        }

        appBindIfRunning();
        updateState(lastState);
    }

    /**
     * Acts on the service only when it is running and bound. In every case the fragment then
     * unbinds and redraws.
     */
    public final void stopApp() {

        Log.d("quickmp3audiorecorderprohd2TAG", "AppStop clicked");
        if (AudioApp.isServiceRunning() && isBound.get()) {
            MainService mainService = this.service;
            Intent intent = new Intent();
            // Ask the service to stop and kill itself unless it is in state 50
            if (mainService.recordState != 50) {
                Log.d(mainService.logTag, "MainService:StopServiceFromFragment:::CaptureImage::STOP_AND_KILL");
                intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                Handler serviceHandler = mainService.backgroundHandler;
                if (serviceHandler != null) {
                    // Clearing the service's queue first and posting at the front makes the
                    // StopAndKill task run before any pending work.
                    serviceHandler.removeCallbacksAndMessages(null);
                    mainService.backgroundHandler.postAtFrontOfQueue(new TaskRunnable(mainService, intent));
                }
            }
        }
        doUnBinding();
        updateState(lastState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("quickmp3audiorecorderprohd2TAG", "OnStop of CameraFragment");
        doUnBinding();
    }


    public final BabyServiceConnection serviceConnection = new BabyServiceConnection(this, 3);

    /**
     * Calls unbindService only while bound, since Android throws IllegalArgumentException for an
     * unregistered connection. It reads context and cameraButton, so the fragment must be attached
     * and have its view.
     */
    public final void doUnBinding() {
        Log.d("quickmp3audiorecorderprohd2TAG", "CameraFragment::DoUnBinding");
        if (isBound.get()) {
            getActivity().getApplicationContext().unbindService(serviceConnection);
            isBound.set(false);
        } else {
            Log.e("quickmp3audiorecorderprohd2TAG", "DoUnBinding::mshouldunbind is null");
        }
        // Code 2 is drawn as idle, so a following updateState(lastState) shows the start label.
        lastState = new ServiceStatus("",  2);
        if (handler != null ) {
            handler.removeCallbacks(statePoller);
        }
        cameraButton.setText(context.getResources().getString(R.string.camera_fragment_record_start));
        cameraButton.setPressed(false);
        cameraButton.setEnabled(true);
        statusText.setText("");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        // Clean up all drawables and callbacks
        cleanupView(rootView);
        rootView = null;
    }

    /**
     * Recursion starts at the root and goes depth-first. AdapterViews are skipped because their
     * removeAllViews throws UnsupportedOperationException. Each call, at every level, also nulls
     * the widget fields.
     */
    public final void cleanupView(View view) {
        if (view.getBackground() != null) {
            // Detaches the background drawable from the view it points back to.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                cleanupView(group.getChildAt(i));
            }
            // Children are removed only after all of them have been cleaned.
            group.removeAllViews();
        }
        cameraButton = null;
        pauseButton = null;
        switchButton = null;
        snapshotButton = null;
        flashlightButton = null;
        statusText = null;
    }

    /**
     * Codes 13 and 4, and codes 2 or 7 that follow a 4, count as failed connects. They leave the
     * previous code in place and do not overwrite lastState.state.
     */
    public final void updateState(ServiceStatus latestState) {
        // A null status leaves the text empty.
        String statustring = "";
        if (latestState == null) {
            Log.d("quickmp3audiorecorderprohd2TAG", "state is null");
        } else {
            statustring = latestState.text;
        }
        // btype is the incoming code and lastType is the code already on screen.
        int btype = latestState.state;
        int lastType = lastState.state;

        if ((lastType == 4 && (btype == 2 || btype == 7))
                || btype == 13
                || btype == 4
        ) {
            // Example: ten 13s in a row raise the count from 1 to 10 and keep the old code. The
            // eleventh makes it 11, which is over 10, so the count resets to 0 and the service is
            // stopped.
            connectFailCount++;
            Log.d("quickmp3audiorecorderprohd2TAG", "Not connecting: " + connectFailCount + " State:" + ErrorLogger.stateName(btype));
            if (connectFailCount > 10) {
                connectFailCount = 0;
                statusText.setText("");
                stopApp();
                // stopApp has drawn the idle state; the old state is not drawn again.
                return;
            }
            // The code that failed is never drawn. The rest of this method draws the previous code
            // again.
            btype = lastType;

        } else {
            // When onStart or stopApp pass lastState itself, this write changes nothing.
            lastState.state = btype;
        }

        // A running code with empty text also raises the shared counter. Example: at a count of 8,
        // one more empty code 3 makes it 9, which is over 8, so stopApp runs and the count is not
        // reset.
        if ( btype == 3 || btype == 14) {
            if (latestState.text.equals(""))
            {
                Log.d("quickmp3audiorecorderprohd2TAG", "Get Time null " + connectFailCount);
                connectFailCount++;
                if (connectFailCount > 8) {
                    Log.d("quickmp3audiorecorderprohd2TAG", "Send Kill message");
                    stopApp();
                    return;
                }
            }

            // Only code 3 writes its text. Code 14 is grouped with it for the counter but does not
            // touch statusText.
            if (btype == 3) {
                statusText.setText(statustring);
            }
        } else {
            // Both branches clear the status text, so any code other than 3 or 14 empties it.
            if(lastState.state == 8){
                statusText.setText("");
            }
            else {
                statusText.setText("");
            }
        }


        // Idle group: the start label returns, both rows are hidden in config mode and the button
        // is enabled.
        if ( btype == 13 ||   btype == 2 ||  btype == 5 || btype == 8) {
            if (context == null) {
                context = AudioApp.appContext;
            }
            if (cameraButton.getText() !=  getResources().getString(R.string.camera_fragment_record_start)) {
                cameraButton.setText(this.context.getResources().getString(R.string.camera_fragment_record_start));
                cameraButton.setPressed(false);
            }
            if (isConfigMode) {
                if(buttonsLayout2.getVisibility() != View.INVISIBLE)
                    buttonsLayout2.setVisibility(View.INVISIBLE);
                if(buttonsLayout.getVisibility() != View.INVISIBLE)
                    buttonsLayout.setVisibility(View.INVISIBLE);
            }
            if (!cameraButton.isEnabled())
                cameraButton.setEnabled(true);


        } else if ( btype == 3 || btype == 14
        || btype == 15 || btype == 16 || btype == 6
                || btype == 17) {

            if (context == null) {
                context = AudioApp.appContext;
            }
            cameraButton.setPressed(true);
            cameraButton.setText(this.context.getResources().getString(R.string.camera_fragment_record_stop));
            if (!cameraButton.isEnabled())
                cameraButton.setEnabled(true);
            if (isConfigMode && !isDirectStream){
                if(layoutState == 0){
                    if(buttonsLayout2.getVisibility() != View.INVISIBLE)
                        buttonsLayout2.setVisibility(View.INVISIBLE);
                    if(buttonsLayout.getVisibility() != View.VISIBLE)
                        buttonsLayout.setVisibility(View.VISIBLE);
                }else{
                    if(buttonsLayout2.getVisibility() != View.VISIBLE)
                        buttonsLayout2.setVisibility(View.VISIBLE);
                    if(buttonsLayout.getVisibility() != View.INVISIBLE)
                        buttonsLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
        else if ( btype == 4 || btype == 7)   {
            // Connecting codes show "..." and disable the button until a later code changes it.
            cameraButton.setText("...");
            cameraButton.setPressed(true);
            if (cameraButton.isEnabled())
                cameraButton.setEnabled(false);
      }
    }

}
