/*
 * Holds a ConsentInformation created with the manager and forwards gathering to its
 * requestConsentInfoUpdate, together with the listener to run afterwards.
 */
package app.ads;

import android.content.Context;

import callbacks.ConsentGatheredListener;
import com.google.android.ump.ConsentInformation;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

/** Kind 14: the ad consent manager, one per process, holding the consent information. */
public final class ConsentManager {
    /**
     * Shared slot that stays null until ConsentPreferenceListener first creates a manager. Later
     * clicks reuse the same manager.
     */
    public static ConsentManager instance;
    public final int kind;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context, int kind) {
        this.kind = kind;
        consentInformation = new ConsentInformation();
    }

    /** Gathers consent, then tells the listener. */
    public void gatherConsent(MainActivity activity, ConsentGatheredListener listener) {
        consentInformation.requestConsentInfoUpdate(listener);
    }
}
