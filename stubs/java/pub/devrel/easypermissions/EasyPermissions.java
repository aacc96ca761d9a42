// Stand-in for EasyPermissions' static helpers: checks with checkSelfPermission, shows the rationale first where the system asks for one, requests through the fragment, and runs the @AfterPermissionGranted method once all are granted.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EasyPermissions {
    private EasyPermissions() {
    }

    /** Told which requested permissions were granted or denied. */
    public interface PermissionCallbacks {
        /**
         * The library's callbacks also take the request code and the permission list.
         */
        void onPermissionsGranted();

        void onPermissionsDenied(List list);
    }

    public static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            // Below API 23, where this call does not exist, the library returns true.
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** When the system says a rationale should be shown, it comes first and OK requests. */
    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String[] perms) {
        if (hasPermissions(fragment.requireContext(), perms)) {
            onRequestPermissionsResult(requestCode, perms, new int[perms.length], fragment);
            return;
        }
        for (String perm : perms) {
            if (fragment.shouldShowRequestPermissionRationale(perm)) {
                // Cancel does nothing here, while the library reports all the permissions as
                // denied.
                new AlertDialog.Builder(fragment.requireContext()).setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> fragment.requestPermissions(perms, requestCode))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return;
            }
        }
        fragment.requestPermissions(perms, requestCode);
    }

    public static boolean somePermissionPermanentlyDenied(Fragment fragment, List perms) {
        for (Object perm : perms) {
            if (!fragment.shouldShowRequestPermissionRationale((String) perm)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] results, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
        }
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted();
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(denied);
            }
        }
        if (!granted.isEmpty() && denied.isEmpty()) {
            // Superclasses are not searched and methods with parameters are skipped, while the
            // library walks superclasses and throws for such methods.
            for (Method m : receiver.getClass().getDeclaredMethods()) {
                AfterPermissionGranted ann = m.getAnnotation(AfterPermissionGranted.class);
                if (ann != null && ann.value() == requestCode && m.getParameterTypes().length == 0) {
                    try {
                        m.setAccessible(true);
                        m.invoke(receiver);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Cannot run the method annotated with " + requestCode, e);
                    }
                }
            }
        }
    }
}
