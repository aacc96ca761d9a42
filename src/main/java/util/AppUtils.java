/*
 * Static helpers for MainActivity. One finds the navigation controller through the nav host
 * fragment. The other builds the list of runtime permissions needed for recording, based on the
 * running API level.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.navigation.fragment.NavHostFragment;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;
import com.selvitro.quickmp3audiorecorderprohd2.R;

import java.util.ArrayList;

import nav.NavigationController;

/**
 * navController gives the main screen's navigation controller; recordingPermissions lists the
 * runtime permissions that recording audio needs.
 */
public final class AppUtils {

    public static NavigationController navController(MainActivity activity) {
        // The cast fails if R.id.nav_host_fragment is not a NavHostFragment, and a missing
        // fragment causes a NullPointerException.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.navController.getValue();
    }

    /**
     * The microphone always; shared storage only below Android 10 (Q), and the service's
     * notification from Android 13 (TIRAMISU).
     */
    public static String[] recordingPermissions(Context context) {
        ArrayList<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // Examples: API 28 gives microphone and storage, API 30 gives the microphone only, and API
        // 33 gives microphone and notifications.
        return perms.toArray(new String[0]);
    }
}
