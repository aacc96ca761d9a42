/*
 * Drives MainActivity under Robolectric through billing, ads, the drawer's Donate and Rate entries
 * and the trial review prompt. Each test starts the activity after setUp has marked the wizard as
 * already run, and waitFor polls the main looper until billing has answered. Results are read from
 * default SharedPreferences, the ad container and the intents the shadow activity records.
 * TrialChecker's dates and the test purchase are process-wide static state, so tearDown restores
 * them after every test, and the expired-trial test depends on that reset.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.ConsentManager;
import storage.TrialChecker;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String PRODUCT = "mp3audiorecorder_remove_ads_get_extras";
    private SharedPreferences prefs;
    private long installTime;
    private long launchTime;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Without this flag MainActivity starts the setup wizard first, which would become the
        // next started activity and break the intent checks below.
        prefs.edit().putBoolean("IsWizardCalledEver", true).commit();
        // Each start gathers consent anew, as in a fresh process.
        ConsentManager.instance = null;
        // TrialChecker's dates are static and outlive a test, so their times are saved here for
        // tearDown to restore after the expired-trial test zeroes them.
        installTime = TrialChecker.installDate.getTime();
        launchTime = TrialChecker.launchDate.getTime();
    }

    @After
    public void tearDown() {
        // Clears the purchase set through setTestPurchase so the next test starts with nothing
        // owned.
        c_2.setTestPurchase(null, null);
        TrialChecker.installDate.setTime(installTime);
        TrialChecker.launchDate.setTime(launchTime);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all, and runs main-looper
        // work each round so callbacks posted from other threads get delivered; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app and waits until billing has answered and the ads have started. */
    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.mg.a != 0 && activity.mg.b != 0 && activity.adView != null);
        // One more idle runs whatever the last callbacks posted, such as view changes, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MenuItem donate(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_Donate);
    }

    private static void tap(MainActivity activity, int id) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freshStartFindsNoPurchaseAndShowsAds() throws Exception {
        MainActivity activity = start();
        assertEquals(PRODUCT, activity.mg.i.c);
        // The default of true means this assert passes only if the app actually wrote false.
        assertFalse(prefs.getBoolean("Is_ExPrime", true));
        assertEquals(2, activity.adState);
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals("Buy Premium", donate(activity).getTitle().toString());
        assertTrue(donate(activity).isVisible());
        // The trial has not run out, so no review is asked for.
        assertNull(TrialChecker.trialSettings);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void donateLaunchesThePurchaseFlowAndNothingIsBought() throws Exception {
        MainActivity activity = start();
        tap(activity, R.id.nav_Donate);
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(c_2.ACTION_PURCHASE, flow.getAction());
        assertEquals(PRODUCT, flow.getStringExtra("productId"));
        assertFalse(prefs.getBoolean("Is_ExPrime", true));
        assertNotNull(activity.findViewById(R.id.ad_view_container));
    }

    @Test
    public void ownedPurchaseRemovesAdsAndHidesDonate() throws Exception {
        Purchase purchase = new Purchase(PRODUCT);
        c_2.setTestPurchase("inapp", purchase);
        MainActivity activity = start();
        // The default here is false, so the wait ends only once the purchase has been stored as
        // true.
        waitFor(() -> prefs.getBoolean("Is_ExPrime", false));
        assertFalse(prefs.getBoolean("Is_ExSUB", true));
        assertTrue(purchase.b());
        assertEquals(3, activity.adState);
        assertNull(activity.findViewById(R.id.ad_view_container));
        assertFalse(donate(activity).isVisible());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        MainActivity activity = start();
        tap(activity, R.id.nav_Rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void expiredTrialRequestsAndLaunchesTheReview() throws Exception {
        // Zero puts both dates at the epoch, far in the past, so the trial counts as run out;
        // tearDown restores them afterwards.
        TrialChecker.installDate.setTime(0);
        TrialChecker.launchDate.setTime(0);
        // Built directly rather than through start(), because this test needs only the review
        // intent after one idle and no billing answer.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.play.core.review.REVIEW", review.getAction());
        assertEquals(activity.getPackageName(), review.getStringExtra("package"));
        assertNotNull(TrialChecker.trialSettings);
    }
}
