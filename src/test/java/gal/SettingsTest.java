/*
 * Drives the settings screen and the privacy page under Robolectric. The first test stores
 * preferences, hosts Settings2Fragment in a MainActivity and checks the summaries shown. It then
 * clicks entries and checks the stored values, the visibility, the started activities and the
 * consent object they lead to. The second test checks that the privacy page's WebView keeps links
 * inside itself and that its close button finishes the activity. The main looper is idled after
 * each step that posts work, so dialogs and callbacks have run before the assertions.
 */
package gal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import com.selvitro.quickmp3audiorecorderprohd2.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.quickmp3audiorecorderprohd2.PrivacyPolicyActivity;
import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

import java.util.Map;

import app.ads.ConsentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowStoredValuesFollowChangesAndRunTheirEntries() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The values are committed before the activity is built, so the fragment finds them when
        // its preferences are created. commit rather than apply makes the write finish before the
        // next line.
        prefs.edit().putBoolean("IsWizardCalledEver", true).putString("listprefAudio", "6")
                .putBoolean("chkMaxTimeOptions", true).putString("listprefMaxtime", "300000").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settings2Fragment f = new Settings2Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // commitNow attaches the fragment at once, and idling lets any work it posted on the main
        // looper run before the summaries are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Voice recognition", f.findPreference("listprefAudio").getSummary());
        // No bitrate was stored, so this summary comes from the preference's own default entry.
        assertEquals("96 kbps", f.findPreference("listAudioBitrate").getSummary());
        assertEquals("Device default", f.findPreference("preference_record_audio_channels").getSummary());
        // The stored 300000 is shown as 5 minutes: 300000 / 60000 = 5, so the value is kept in
        // milliseconds.
        assertEquals("5 minutes", f.findPreference("listprefMaxtime").getSummary());
        assertEquals("1.0", f.findPreference("pref_version_number").getSummary());

        ((ListPreference) f.findPreference("listAudioBitrate")).setValue("128000");
        // The summary follows setValue at once: 128000 is shown as 128 kbps.
        assertEquals("128 kbps", f.findPreference("listAudioBitrate").getSummary());

        // The click is expected to write false under chkMaxTimeOptions and hide the max-time list.
        // The default of true in getBoolean makes the check fail if nothing was written.
        f.findPreference("btnSetEndlessRecording").performClick();
        assertFalse(prefs.getBoolean("chkMaxTimeOptions", true));
        assertFalse(f.findPreference("listprefMaxtime").isVisible());

        f.findPreference("pref_serverPref").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click shows an AlertDialog whose EditText has the id android.R.id.edit. Its positive
        // button is expected to save the text under settings_signaling_server.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("http://127.0.0.1:8089");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8089", prefs.getString("settings_signaling_server", ""));

        ShadowActivity shadow = shadowOf(activity);
        f.findPreference("permission_privacy_declaration").performClick();
        // ShadowActivity records started intents, and getNextStartedActivity takes the oldest one,
        // so the order of the clicks matters here.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        f.findPreference("permission_wiazrd").performClick();
        ShadowActivity.IntentForResult wizard = shadow.getNextStartedActivityForResult();
        assertEquals(ScreenSlidePagerActivity.class.getName(), wizard.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, since a request started from a fragment may carry
        // extra bits above them.
        assertEquals(1244, wizard.requestCode & 0xffff);

        // Clearing the singleton forces the click to create a new ConsentManager, which must then
        // be the same object the activity holds as consentHelper.
        ConsentManager.instance = null;
        f.findPreference("permission_consent").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ConsentManager.instance, activity.consentHelper);
        assertTrue(ConsentManager.instance.consentInformation.canRequestAds());
    }

    @Test
    public void privacyPageLoadsItsAddressKeepsLinksInsideAndCloseFinishes() {
        // setup runs the lifecycle through resume, so the WebView has already been given the
        // policy page to load.
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://www.policyhost.example/PrivacyPolicyAudio.html", shadowOf(web).getLastLoadedUrl());
        Uri link = Uri.parse("https://www.policyhost.example/terms.html");
        // The request is built by hand and answers only the URL and frame questions. A true result
        // means the WebViewClient takes the link itself, and the next check shows it loaded in the
        // same view.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
        assertTrue(handled);
        assertEquals(link.toString(), shadowOf(web).getLastLoadedUrl());
        // The close button is expected to call finish.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
