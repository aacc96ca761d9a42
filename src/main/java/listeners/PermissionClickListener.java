/*
 * Starts an activity from a Settings2Fragment when a preference is clicked. Kind 0 starts
 * PrivacyPolicyActivity. Every other kind starts ScreenSlidePagerActivity for a result under
 * request code 1244, which the framework returns to this fragment's result callback.
 */
package listeners;

import android.content.Intent;

import androidx.preference.Preference;

import com.selvitro.quickmp3audiorecorderprohd2.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.quickmp3audiorecorderprohd2.PrivacyPolicyActivity;
import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

/** Settings entries: kind 0 opens the privacy policy, kind 1 the permission wizard (request 1244). */
public final class PermissionClickListener implements Preference.OnPreferenceClickListener {
    public final Settings2Fragment fragment;
    public final int kind;

    public PermissionClickListener(Settings2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Settings2Fragment f = this.fragment;
        switch (this.kind) {
            case 0:
                f.startActivity(new Intent(f.requireContext(), PrivacyPolicyActivity.class));
                // Both branches return true, which marks the click as handled.
                return true;
            default:
                // Any kind other than 0 lands here, not only 1.
                f.startActivityForResult(new Intent(f.requireContext(), ScreenSlidePagerActivity.class), 1244);
                return true;
        }
    }
}
