// Stand-in for androidx.core's AIDL interface of the unused-app-restrictions backport service.
package app.restrictions;

import android.os.IInterface;

/**
 * This interface declares no methods here; the library's service interface has
 * isPermissionRevocationEnabledForApp.
 */
public interface UnusedAppRestrictionsInterface extends IInterface {
    String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService";
}
