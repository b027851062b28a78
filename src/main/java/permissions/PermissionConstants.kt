/*
 * Declares an empty interface whose only member is an empty companion object.
 */
package permissions

interface PermissionConstants {
    companion object
}
