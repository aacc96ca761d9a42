// Stand-in for EasyPermissions' PermissionCallbacks: told which requested permissions were granted or denied.
package permissions;

import java.util.List;

public interface PermissionCallbacks {
    void onPermissionsGranted();

    void onPermissionsDenied(List list);
}
