/*
 * Holds the fragment manager and container id that PermissionRequestWorker reads to add its
 * fragment; both start null.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest

import androidx.fragment.app.FragmentManager

class PermissionsHelper {
    var containerId: Int? = null
    var fragmentManager: FragmentManager? = null

    companion object {
        const val PERMISSION_REQUEST_FRAGMENT_TAG = "Pi2PermissionRequestFragment"
    }
}
