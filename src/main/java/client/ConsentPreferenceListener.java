/*
 * Settings click handler that reuses the shared ConsentManager or creates it on first use. It
 * publishes the manager on MainActivity as consentHelper and starts consent gathering with a
 * ConsentGatheredListener.
 */
package client;

import androidx.preference.Preference;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

import app.ads.ConsentManager;
import callbacks.ConsentGatheredListener;

/** Kind 18: the settings entry that runs the ad consent flow again. */
public final class ConsentPreferenceListener implements Preference.OnPreferenceClickListener {
    public final Settings2Fragment fragment;
    public final int kind;

    public ConsentPreferenceListener(Settings2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireActivity throws if the fragment is detached, and the cast requires the host to be
        // MainActivity.
        MainActivity activity = (MainActivity) this.fragment.requireActivity();
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(activity.getApplicationContext(), 14);
        }
        // Set before gatherConsent because ConsentGatheredListener reads activity.consentHelper
        // when it runs.
        activity.consentHelper = ConsentManager.instance;
        ConsentManager.instance.gatherConsent(activity, new ConsentGatheredListener(activity, 8));
        // Returning true marks the click as handled.
        return true;
    }
}
