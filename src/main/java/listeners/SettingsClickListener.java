package listeners;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

/**
 * Settings entries: kind 0 edits the signalling server address (pref_serverPref), kind 1 sets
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
                SharedPreferences prefs = f.getPreferenceManager().getSharedPreferences();
                EditText input = new EditText(f.requireContext());
                input.setText(prefs.getString("pref_serverPref", ""));
                new AlertDialog.Builder(f.requireContext(), R.style.dialogTheme).setTitle(preference.getTitle()).setView(input)
                        .setPositiveButton(R.string.ok, (dialog, which) -> prefs.edit().putString("pref_serverPref", input.getText().toString().trim()).apply())
                        .setNegativeButton(R.string.cancel, null).show();
                return true;
            default:
                ((SwitchPreferenceCompat) f.findPreference("chkMaxTimeOptions")).setChecked(false);
                return true;
        }
    }
}
