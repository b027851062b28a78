/*
 * Turns callback-style results back into arrays: each stored permission is granted if it appears
 * in grantedPermissions, otherwise denied. The arrays are handed to
 * PermissionRequester.dispatchResult under the same request code.
 */
package app.browser2

import android.content.pm.PackageManager

class PermissionResultCallback(
    private val permissions: Array<String>
) : (Boolean, Int, Collection<String>, Collection<String>) -> Unit {
    override operator fun invoke(
        allGranted: Boolean,
        requestCode: Int,
        grantedPermissions: Collection<String>,
        deniedPermissions: Collection<String>
    ) {
        val results = Array(permissions.size) {
            if (grantedPermissions.contains(permissions[it])) {
                PackageManager.PERMISSION_GRANTED
            } else {
                PackageManager.PERMISSION_DENIED
            }
        }
        PermissionRequester.dispatchResult(requestCode, permissions, results)
    }
}
