/*
 * Builds the permission list once in onCreate. After that, missingPermissions recomputes the live
 * grant state on every call and decides each step. The grant button requests only the missing
 * permissions, while any other click or a back press finishes the wizard. Each permission result
 * redraws the list and finishes the wizard once nothing is missing. finishWizard turns that same
 * check into the result code.
 */
package com.selvitro.quickmp3audiorecorderprohd2.PermissionsProj;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import util.AppUtils;
import com.selvitro.quickmp3audiorecorderprohd2.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The permission wizard, started on the first launch (request 1023) and from Settings. It lists
 * the runtime permissions the app asks for with their state; its button requests the missing ones.
 * It finishes with RESULT_OK once all are granted, and with RESULT_CANCELED when left before that.
 */
public class ScreenSlidePagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This request code is passed to requestPermissions. onRequestPermissionsResult does not check
     * it, so every result refreshes the list.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    public String[] permissions;
    public TextView permissionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_wizard);
        // Recording needs AppUtils.recordingPermissions' list; the baby monitor and the QR scanner add the camera.
        ArrayList<String> perms = new ArrayList<>(Arrays.asList(AppUtils.recordingPermissions(this)));
        perms.add(Manifest.permission.CAMERA);
        permissions = perms.toArray(new String[0]);
        permissionList = findViewById(R.id.wizard_permissions);
        findViewById(R.id.wizard_grant).setOnClickListener(this);
        findViewById(R.id.wizard_continue).setOnClickListener(this);
        showPermissions();
    }

    /**
     * Returns the permissions that are not granted right now, in the order of the permissions
     * array. An empty array means everything is granted.
     */
    public final String[] missingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }

    public final void showPermissions() {
        StringBuilder text = new StringBuilder();
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
            // Shows only the part after the last dot, so android.permission.CAMERA becomes CAMERA.
            // A name without a dot is shown whole, because lastIndexOf returns -1 and the
            // substring starts at 0.
            text.append(p.substring(p.lastIndexOf('.') + 1)).append(": ")
                    .append(getString(granted ? R.string.wizard_granted : R.string.wizard_missing)).append('\n');
        }
        permissionList.setText(text);
    }

    public final void finishWizard() {
        setResult(missingPermissions().length == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String[] missing = missingPermissions();
        // The continue button, and the grant button when nothing is missing, both finish the
        // wizard. In the second case the result is RESULT_OK.
        if (view.getId() == R.id.wizard_grant && missing.length > 0) {
            ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS);
        } else {
            finishWizard();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        showPermissions();
        // If some permissions are still denied, the wizard stays open so the grant button can be
        // pressed again.
        if (missingPermissions().length == 0) {
            finishWizard();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves with the result of the current check, so it returns RESULT_OK if everything
        // was granted in the meantime.
        finishWizard();
    }
}
