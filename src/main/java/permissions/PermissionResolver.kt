package permissions

/**
 * Tells which runtime permissions the app holds, one answer per permission in the order given.
 */
interface PermissionResolver {
    fun arePermissionsGranted(permissions: Array<String>): List<Boolean>
}
