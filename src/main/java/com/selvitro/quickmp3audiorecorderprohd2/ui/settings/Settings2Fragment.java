/*
 * Shows the preference screen from R.xml.root, attaches click listeners to several entries, and
 * keeps list and switch summaries in step with stored values. onCreatePreferences inflates the
 * screen, attaches the listeners, settles context and then calls updateSummaries. While the
 * fragment is resumed, every change to the shared preferences reruns updateSummaries.
 * updateSummaries reads the default SharedPreferences of context, so context must be set before it
 * runs.
 */
package com.selvitro.quickmp3audiorecorderprohd2.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.R;

import client.ConsentPreferenceListener;

import listeners.PermissionClickListener;
import listeners.SettingsClickListener;

public class Settings2Fragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stays null until onCreatePreferences falls back to AudioApp.appContext.
     */
    public Context context = null;
    public SharedPreferences preferences;
    public final String logTag = "quickmp3audiorecorderprohd2TAG";

    /**
     * Each list summary becomes the label of its selected entry. The max-time list is shown only
     * when chkMaxTimeOptions is true. The two switch summaries follow chkSharedFolder and
     * chkUseVolumeButton, which both count as true when unset.
     */
    public final void updateSummaries() {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        ListPreference listAudioBitrate = (ListPreference) findPreference("listAudioBitrate");
        listAudioBitrate.setVisible(true);
        CharSequence currtext = listAudioBitrate.getEntry();
        String logTag2 = this.logTag;
        StringBuilder sb = new StringBuilder("updateSummary:listAudioBitrate:");
        sb.append(currtext);
        Log.d(logTag2, sb.toString());
        // getEntry returns null when the stored value matches no entry, and in that case an empty
        // summary is set instead.
        if (currtext != null) {
            listAudioBitrate.setSummary(currtext);
        } else {
            listAudioBitrate.setSummary("");
        }
        ListPreference listprefAudio = (ListPreference) findPreference("listprefAudio");
        listprefAudio.setVisible(true);
        listprefAudio.setSummary(listprefAudio.getEntry());
        ListPreference listprefaudiocodec = (ListPreference) findPreference("listprefaudiocodec");
        listprefaudiocodec.setSummary(listprefaudiocodec.getEntry());
        ListPreference ListAudioAction = (ListPreference) findPreference("listAudioAction");
        ListAudioAction.setSummary(ListAudioAction.getEntry());
        ListPreference ListPref_audio_channels = (ListPreference) findPreference("preference_record_audio_channels");
        CharSequence currtext2 = ListPref_audio_channels.getEntry();
        Log.d(this.logTag, "updateSummary::preference_record_audio_channels::currtext:" + currtext2.toString());
        ListPref_audio_channels.setSummary(currtext2);
        ListPreference listMaxAudioTime = (ListPreference) findPreference("listprefMaxtime");
        if (this.preferences.getBoolean("chkMaxTimeOptions", false)) {
            listMaxAudioTime.setVisible(true);
            listMaxAudioTime.setSummary(listMaxAudioTime.getEntry());
        } else {
            listMaxAudioTime.setVisible(false);
        }
        SwitchPreferenceCompat chkSharedFolder = (SwitchPreferenceCompat) findPreference("chkSharedFolder");
        if (this.preferences.getBoolean("chkSharedFolder", true)) {
            chkSharedFolder.setSummary("Use shared folder");
        } else {
            chkSharedFolder.setSummary("Use internal hidden folder");
        }
        SwitchPreferenceCompat useVolumeButton = (SwitchPreferenceCompat) findPreference("chkUseVolumeButton");
        if (this.preferences.getBoolean("chkUseVolumeButton", true)) {
            useVolumeButton.setSummary("Use volume buttons");
        } else {
            useVolumeButton.setSummary("Volume buttons not active");
        }
        ListPreference settings_audio_sensor_threshold = (ListPreference) findPreference("settings_audio_sensor_threshold");
        CharSequence currtext3 = settings_audio_sensor_threshold.getEntry();
        Log.d(this.logTag, "updateSummary::preference_record_audio_channels::currtext:" + currtext3.toString());
        settings_audio_sensor_threshold.setSummary(currtext3);
        Preference pref_version_number = findPreference("pref_version_number");
        // Shows the app's versionName from the package manager; if the lookup fails, the error is
        // logged and no summary is set.
        try {
            pref_version_number.setSummary(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName);
        } catch (Exception ex) {
            Log.e(this.logTag, ex.toString());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(this.logTag, "MainPrefFrag::onActivityResult");
        // Only request code 1244 is handled, and only by logging: -1 and 0 are Activity.RESULT_OK
        // and RESULT_CANCELED.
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
	public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root, rootKey);
        Preference serverPref = findPreference("pref_serverPref");
        // These two entries may be missing from the inflated screen, so a listener is attached
        // only when the entry is found.
        if (serverPref != null) {
            serverPref.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
        }
        Preference endlessRecording = findPreference("btnSetEndlessRecording");
        if (endlessRecording != null) {
            endlessRecording.setOnPreferenceClickListener(new SettingsClickListener(this, 1));
        }
        findPreference("permission_privacy_declaration").setOnPreferenceClickListener(new PermissionClickListener(this, 0));
        findPreference("permission_consent").setOnPreferenceClickListener(new ConsentPreferenceListener(this, 18));
        // Falls back to AudioApp.appContext when no context is set, since updateSummaries reads preferences
        // through this field.
        if (this.context == null) {
            this.context = AudioApp.appContext;
        }
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        findPreference("permission_wiazrd").setOnPreferenceClickListener(new PermissionClickListener(this, 1));
        updateSummaries();
	}

    @Override
    public final void onPause() {
        super.onPause();
        // The listener is registered only between onResume and onPause, so summaries refresh only
        // for changes made while the screen is resumed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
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
