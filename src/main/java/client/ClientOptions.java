package client;

import androidx.preference.Preference;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

import app.scanner.MultiHandler;
import callbacks.ResultListener;

/** Kind 18: the settings entry that runs the ad consent flow again. */
public final class ClientOptions implements Preference.OnPreferenceClickListener {
    public final Settings2Fragment fragment;
    public final int kind;

    public ClientOptions(Settings2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MainActivity activity = (MainActivity) this.fragment.requireActivity();
        if (MultiHandler.instance == null) {
            MultiHandler.instance = new MultiHandler(activity.getApplicationContext(), 14);
        }
        activity.consentHelper = MultiHandler.instance;
        MultiHandler.instance.launchBilling(activity, new ResultListener(activity, 8));
        return true;
    }
}
