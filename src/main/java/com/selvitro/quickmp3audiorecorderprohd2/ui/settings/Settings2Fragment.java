package com.selvitro.quickmp3audiorecorderprohd2.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.R;

import client.ClientOptions;

import listeners.PermissionClickListener;
import listeners.SettingsClickListener;

import text.MessageFormat;

/**
 * Preference screen inflated from R.xml.root. While resumed, it rewrites all summaries on every
 * shared-preference change.
 */
public class Settings2Fragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context = null;
    public SharedPreferences preferences;
    public final String logTag = "quickmp3audiorecorderprohd2TAG";

    /**
     * Re-reads the default shared preferences and resets each summary from the current entry. The
     * bitrate summary falls back to an empty string when no entry is selected.
     */
    public final void updateSummaries() {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        ListPreference listAudioBitrate = (ListPreference) h("listAudioBitrate");
        listAudioBitrate.v(true);
        CharSequence currtext = listAudioBitrate.z();
        String logTag2 = this.logTag;
        StringBuilder sb = new StringBuilder("updateSummary:listAudioBitrate:");
        sb.append(currtext);
        Log.d(logTag2, sb.toString());
        if (currtext != null) {
            listAudioBitrate.u(currtext);
        } else {
            listAudioBitrate.u("");
        }
        ListPreference listprefAudio = (ListPreference) h("listprefAudio");
        listprefAudio.v(true);
        listprefAudio.u(listprefAudio.z());
        ListPreference listprefaudiocodec = (ListPreference) h("listprefaudiocodec");
        listprefaudiocodec.u(listprefaudiocodec.z());
        ListPreference ListAudioAction = (ListPreference) h("listAudioAction");
        ListAudioAction.u(ListAudioAction.z());
        ListPreference ListPref_audio_channels = (ListPreference) h("preference_record_audio_channels");
        CharSequence currtext2 = ListPref_audio_channels.z();
        Log.d(this.logTag, "updateSummary::preference_record_audio_channels::currtext:" + currtext2.toString());
        ListPref_audio_channels.u(currtext2);
        ListPreference listMaxAudioTime = (ListPreference) h("listprefMaxtime");
        // The max-time list is handled by chkMaxTimeOptions, read with default false; the list's
        // summary is set only while that key is on.
        if (this.preferences.getBoolean("chkMaxTimeOptions", false)) {
            listMaxAudioTime.v(true);
            listMaxAudioTime.u(listMaxAudioTime.z());
        } else {
            listMaxAudioTime.v(false);
        }
        SwitchPreferenceCompat chkSharedFolder = (SwitchPreferenceCompat) h("chkSharedFolder");
        // Both switch labels read their keys with default true, so an unset key shows the "on"
        // text.
        if (this.preferences.getBoolean("chkSharedFolder", true)) {
            chkSharedFolder.u("Use shared folder");
        } else {
            chkSharedFolder.u("Use internal hidden folder");
        }
        SwitchPreferenceCompat useVolumeButton = (SwitchPreferenceCompat) h("chkUseVolumeButton");
        if (this.preferences.getBoolean("chkUseVolumeButton", true)) {
            useVolumeButton.u("Use volume buttons");
        } else {
            useVolumeButton.u("Volume buttons not active");
        }
        ListPreference settings_audio_sensor_threshold = (ListPreference) h("settings_audio_sensor_threshold");
        CharSequence currtext3 = settings_audio_sensor_threshold.z();
        Log.d(this.logTag, "updateSummary::preference_record_audio_channels::currtext:" + currtext3.toString());
        settings_audio_sensor_threshold.u(currtext3);
        Preference pref_version_number = h("pref_version_number");
        // A failing version lookup is only logged; the summaries set above stay in place.
        try {
            pref_version_number.u(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName);
        } catch (Exception ex) {
            Log.e(this.logTag, ex.toString());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(this.logTag, "MainPrefFrag::onActivityResult");
        // Only logs the result of request 1244; -1 and 0 are Activity.RESULT_OK and
        // RESULT_CANCELED.
        if (requestCode == 1244) {
            Log.d(this.logTag, "MainPrefFragment::onActivityResult::REQUEST_PERMISSIONWIZARD");
            if (resultCode == -1) {
                Log.d(this.logTag, "onActivityResult::Approved");
            }
            if (resultCode == 0) {
                Log.d(this.logTag, "onActivityResult::Canceled");
            }
        }
    }


	@Override
	public final void i(String rootKey) {
        if (this.s == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context c = requireContext();
        androidx.preference.PreferenceManager manager = this.s;
        PreferenceScreen screen = null;
        manager.e = true;
        PreferenceInflater inflater = new PreferenceInflater(c, manager);
        XmlResourceParser parser = c.getResources().getXml(R.xml.root);
        try {
            screen = (PreferenceScreen) inflater.c(parser);
        } finally {
            parser.close();
        }
        screen.j(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        Preference preference = screen;
        if (rootKey != null) {
            preference = screen.y(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(MessageFormat.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }
        }
        screen = (PreferenceScreen) preference;
        PreferenceGroup currentRoot = manager.g;
        // The old root is detached before the new one is set. A message is posted only if none is
        // already queued, so repeated calls do not stack.
        if (screen != currentRoot) {
            if (currentRoot != null) {
                currentRoot.m();
            }
            manager.g = screen;
            if (!(screen == null)) {
                u = true;
                if (v) {
                    Handler handler = x;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
        // These two entries are null-checked; the permission entries below are used without a
        // check.
        Preference serverPref = h("pref_serverPref");
        if (serverPref != null) {
            serverPref.v = new SettingsClickListener(this, 0);
        }
        Preference endlessRecording = h("btnSetEndlessRecording");
        if (endlessRecording != null) {
            endlessRecording.v = new SettingsClickListener(this, 1);
        }
        h("permission_privacy_declaration").v = new PermissionClickListener(this, 0);
        h("permission_consent").v = new ClientOptions(this, 18);
        // Falls back to AudioApp.t when no context is set, since updateSummaries reads preferences
        // through this field.
        if (this.context == null) {
            this.context = AudioApp.t;
        }
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        h("permission_wiazrd").v = new PermissionClickListener(this, 1);
        updateSummaries();
	}

    @Override
    public final void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so summaries refresh only while the
        // fragment is resumed.
        this.s.g.s.d().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.s.g.s.d().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        StringBuilder sb = new StringBuilder();
        sb.append("Key:");
        sb.append(key);
        Log.d(this.logTag, sb.toString());
        updateSummaries();
    }
}
