// Stand-in for androidx.core's AIDL callback of the unused-app-restrictions backport service.
package app.restrictions;

import android.os.IInterface;

/**
 * This interface declares no methods here; the library's callback has
 * onIsPermissionRevocationEnabledForAppResult.
 */
public interface UnusedAppRestrictionsCallback extends IInterface {
    String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback";
}
