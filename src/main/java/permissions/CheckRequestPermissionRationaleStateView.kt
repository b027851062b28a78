/*
 * Bundles a permission, a permanent-rejection check flag and a Boolean result callback.
 */
package permissions

data class CheckRequestPermissionRationaleStateView(
    val permission: LocationPermissionSource,
    val isPermanentPermissionRejectionCheck: Boolean,
    val callback: (Boolean) -> Unit
)
