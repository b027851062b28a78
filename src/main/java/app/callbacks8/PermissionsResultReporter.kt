/*
 * Receives the outcome of one permission request as a four-argument function. It sends a
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED event with the original requested list and the granted
 * and denied collections, then passes the boolean to the PermissionDecision.
 * PermissionRequester.accept builds one per call.
 */
package app.callbacks8

import app.analytics2.EventType
import app.webview.PermissionWebChromeClient.PermissionDecision

internal class PermissionsResultReporter(
    private val requester: PermissionRequester,
    private val requestedPermissions: ArrayList<String>,
    private val callback: PermissionDecision
) : (Boolean, Int, Collection<String>, Collection<String>) -> Unit {

    override fun invoke(
        permissionResult: Boolean,
        requestCode: Int,
        permissionsGranted: Collection<String>,
        permissionsDenied: Collection<String>
    ) {
        val requestedPermissions: ArrayList<String> = requestedPermissions
        // The event type follows permissionResult alone, not the contents of the granted and
        // denied collections.
        if (permissionResult) {
            requester.sendPermissionEvent(
                eventType = EventType.PERMISSIONS_GRANTED,
                requestedPermissions = requestedPermissions,
                grantedPermissions = permissionsGranted,
                deniedPermissions = permissionsDenied,
                message = "Permissions granted: $permissionsGranted",
            )
        } else {
            requester.sendPermissionEvent(
                eventType = EventType.PERMISSIONS_DENIED,
                requestedPermissions = requestedPermissions,
                grantedPermissions = permissionsGranted,
                deniedPermissions = permissionsDenied,
                message = "Permissions denied: $permissionsDenied",
            )
        }

        // Called after the event is sent, so the outcome is recorded before the caller acts on it.
        callback.respond(permissionResult)
    }
}
