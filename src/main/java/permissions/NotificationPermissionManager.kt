package permissions

import android.Manifest
import android.os.Build

/**
 * Whether the app may post notifications. Before Android 13 (API 33) no runtime permission exists,
 * so the permission is neither required nor missing there.
 */
interface NotificationPermissionManager {
    /** True where the system asks the rider for the notification permission at run time. */
    fun isPermissionRequired(): Boolean

    /** True when notifications may be posted: granted, or no runtime permission on this system. */
    fun isPermissionGranted(): Boolean
}

class NotificationPermissionManagerImpl(
    private val permissionResolver: PermissionResolver,
) : NotificationPermissionManager {
    override fun isPermissionRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    override fun isPermissionGranted(): Boolean =
        !isPermissionRequired() || permissionResolver.arePermissionsGranted(arrayOf(Manifest.permission.POST_NOTIFICATIONS)).single()
}
