/*
 * Checks each requested permission through ContextCompat for the held context, answering in input
 * order.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionResolverImpl(private val context: Context) : PermissionResolver {
    /**
     * An empty array gives an empty list.
     */
    override fun arePermissionsGranted(permissions: Array<String>): List<Boolean> =
        permissions.map { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
