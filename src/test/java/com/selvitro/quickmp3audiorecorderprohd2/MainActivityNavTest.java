/*
 * Checks MainActivity's navigation under Robolectric: the first-launch wizard and its result,
 * drawer items swapping the nav host's fragment, Up and Back handling, and the wizard activity's
 * permission outcome. The helpers advance the main looper's clock instead of waiting, because
 * posted work and drawer animations run only when the test idles the looper. laterLaunch writes
 * the wizard flag before building the activity, so every test that uses it starts straight on
 * Home. assertShown then checks the shown fragment, the toolbar title and the checked menu item
 * together.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.selvitro.quickmp3audiorecorderprohd2.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.quickmp3audiorecorderprohd2.ui.gallery.GalleryFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.home.HomeFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.noise.NoiseFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.settings.Settings2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import listeners.IndexedListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNavTest {

    static void idle() {
        // Two seconds of looper time let delayed posts and fragment transitions finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Robolectric draws no frames: runs the drawer's slide as frames would. */
    static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms give about 960 ms of simulated frames, and each computeScroll advances
        // the drawer's drag helper, so an open or close animation reaches its end state.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static MainActivity laterLaunch() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("IsWizardCalledEver", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void assertShown(MainActivity activity, Class<?> fragmentClass, int label, int itemId) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host keeps the current destination in its own child fragment manager, under the
        // same container id.
        Fragment shown = host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(fragmentClass, shown.getClass());
        assertEquals(activity.getString(label), String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The checked item proves the drawer highlight follows the destination as well as the
        // fragment.
        assertTrue(nav.getMenu().findItem(itemId).isChecked());
    }

    @Test
    public void firstLaunchStartsWizardAndItsResultShowsHomeWithTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult wizard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScreenSlidePagerActivity.class.getName(), wizard.intent.getComponent().getClassName());
        assertEquals(1023, wizard.requestCode);
        assertEquals("INIT", wizard.intent.getStringExtra("TYPE"));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // No drawer listener is set while the wizard is pending; one appears only after the result
        // below is delivered.
        assertNull(nav.listener);

        // Even a cancelled result leads to Home with the drawer listener installed.
        shadowOf(activity).receiveResult(wizard.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(nav.listener instanceof IndexedListener);
        assertShown(activity, HomeFragment.class, R.string.menu_home, R.id.nav_home);
    }

    @Test
    public void laterLaunchSkipsTheWizard() {
        MainActivity activity = laterLaunch();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertShown(activity, HomeFragment.class, R.string.menu_home, R.id.nav_home);
    }

    @Test
    public void eachDrawerItemShowsItsScreenAndClosesTheDrawer() {
        MainActivity activity = laterLaunch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The three arrays correspond by index and end on nav_home, so the loop leaves Home shown
        // again.
        int[] ids = {R.id.nav_baby, R.id.nav_gallery, R.id.nav_noise, R.id.nav_settings2, R.id.nav_home};
        Class<?>[] screens = {BabyMonitorFragment.class, GalleryFragment.class, NoiseFragment.class, Settings2Fragment.class, HomeFragment.class};
        int[] labels = {R.string.menu_baby, R.string.menu_gallery, R.string.menu_noise, R.string.menu_settings, R.string.menu_home};
        for (int i = 0; i < ids.length; i++) {
            // Opening without animation makes the drawer open at once, so only the close after the
            // tap needs settle.
            drawer.openDrawer(GravityCompat.START, false);
            // performIdentifierAction returns true only when the item was handled.
            assertTrue(nav.getMenu().performIdentifierAction(ids[i], 0));
            settle(drawer);
            assertShown(activity, screens[i], labels[i], ids[i]);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void upOnHomeOpensTheDrawer() {
        MainActivity activity = laterLaunch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // On Home, Up opens the drawer instead of navigating and reports itself handled.
        assertTrue(activity.onSupportNavigateUp());
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backReturnsToHomeAndThenClosesAnOpenDrawerFirst() {
        MainActivity activity = laterLaunch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        idle();
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        // With the drawer open, the first Back only closes it and Gallery stays shown; the second
        // Back pops to Home.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertShown(activity, GalleryFragment.class, R.string.menu_gallery, R.id.nav_gallery);
        activity.onBackPressed();
        idle();
        assertShown(activity, HomeFragment.class, R.string.menu_home, R.id.nav_home);
    }

    @Test
    public void wizardRequestsTheMissingPermissionsAndReportsTheOutcome() {
        ScreenSlidePagerActivity left = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().get();
        // A fresh wizard lists RECORD_AUDIO as not granted, since the test application starts with
        // no runtime permissions.
        assertTrue(String.valueOf(((TextView) left.findViewById(R.id.wizard_permissions)).getText()).contains("RECORD_AUDIO: not granted"));
        // Continuing without granting finishes the wizard with RESULT_CANCELED.
        left.findViewById(R.id.wizard_continue).performClick();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());

        ScreenSlidePagerActivity wizard = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().get();
        wizard.findViewById(R.id.wizard_grant).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(wizard).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)));
        // The permissions are granted in the shadow application before the callback, so any
        // recheck inside the wizard sees them.
        shadowOf(wizard.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every request is
        // reported as granted.
        wizard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
    }
}
