/*
 * Implements a location button's click as a function object: the caller's onClick always runs
 * first, then exactly one path follows. If location services are off, it opens the system location
 * settings. If all permissions are already granted, it stops. If the request is treated as
 * permanently denied, it opens the app settings, and in every other case it launches the
 * permission request.
 */
package app.permission.compose

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.location.LocationPermissionStatus
import app.location.LocationState
import app.util.openAppSettings
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class LocationPermissionClickHandler(
  private val onClick: () -> Unit,
  private val locationState: LocationState,
  private val context: Context,
  private val permissionState: MultiplePermissionsState,
  private val requestPermission: (String) -> Unit
) : () -> Unit {

  override fun invoke() {
    onClick()
    val status = locationState.status
    if (status == LocationPermissionStatus.HAS_PERMISSION_BUT_TURNED_OFF) {
      Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
        // Adding FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
        // Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }.let { context.startActivity(it) }
      return
    }
    // It returns early only when every permission is granted and the status is not
    // MISSING_LOCATION_PERMISSIONS.
    if (status != LocationPermissionStatus.MISSING_LOCATION_PERMISSIONS &&
      permissionState.allPermissionsGranted
    ) {
      return
    }
    // Permanently denied: the permission can only be granted from the app settings.
    if (permissionState.permissions.none { it.status.shouldShowRationale && !it.status.isGranted } &&
      locationState.permanentlyDenied
    ) {
      context.openAppSettings()
    } else {
      // The fine-location permission name is reported through requestPermission before the
      // multi-permission dialog launches.
      requestPermission("android.permission.ACCESS_FINE_LOCATION")
      permissionState.launchMultiplePermissionRequest()
    }
  }
}
