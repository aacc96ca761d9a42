// Stand-in for EasyPermissions' AppSettingsDialog: a dialog whose positive button opens this app's system settings page.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public final class AppSettingsDialog {
    public final Fragment fragment;
    public final String rationale, title, positiveButton, negativeButton;
    public final int requestCode;

    /**
     * The library builds this through AppSettingsDialog.Builder; the constructor is public only
     * here.
     */
    public AppSettingsDialog(Fragment fragment, String rationale, String title, String positiveButton, String negativeButton, int requestCode) {
        this.fragment = fragment;
        this.rationale = rationale;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.requestCode = requestCode;
    }

    /**
     * Shown straight from the fragment, without the library's holder activity.
     */
    public void show() {
        new AlertDialog.Builder(fragment.requireContext()).setTitle(title).setMessage(rationale)
                .setPositiveButton(positiveButton, (d, w) -> fragment.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", fragment.requireContext().getPackageName(), null)), requestCode))
                .setNegativeButton(negativeButton, null).show();
    }
}
