/*
 * Handles two preference clicks on a Settings2Fragment, finding each entry by key. Kind 0 opens
 * the preference dialog of the settings_signaling_server entry. Any other kind unchecks the
 * chkMaxTimeOptions switch.
 */
package listeners;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

/**
 * Settings entries: kind 0 opens the signalling server address (settings_signaling_server), kind 1 sets
 * endless recording by turning the max-time limit (chkMaxTimeOptions) off.
 */
public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
    public final Settings2Fragment fragment;
    public final int kind;

    public SettingsClickListener(Settings2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Settings2Fragment f = this.fragment;
        switch (this.kind) {
            case 0:
                // findPreference returns null when no entry has the key, so both keys must exist
                // on this settings screen.
                f.onDisplayPreferenceDialog(f.findPreference("settings_signaling_server"));
                return true;
            default:
                ((SwitchPreferenceCompat) f.findPreference("chkMaxTimeOptions")).setChecked(false);
                return true;
        }
    }
}
