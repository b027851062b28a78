/*
 * Works out whether location is turned on and which location permissions are granted, and
 * publishes that state through a live data that calls refresh when it becomes active.
 */
package location

import permissions.PermissionResolver
import android.Manifest
import android.app.Application
import android.location.LocationManager
import compat.ColorCompat

class LocationStatusRepository(
    private val application: Application,
    private val permissionResolver: PermissionResolver,
) : LocationAccessSource {
    /**
     * Passing this lets the live data call refresh on activation; every getAccessState call
     * returns this same instance.
     */
    private val statusLiveData = LocationStatusLiveData(source = this)

    override fun getAccessState(): LocationStatusLiveData = statusLiveData

    override fun refresh() {
        // Any exception from the service lookup or provider checks counts as location being off.
        val isLocationTurnedOn = try {
            val locationManager = ColorCompat.getSystemService(application, LocationManager::class.java)

            // Location counts as on if either the GPS or the network provider is enabled; a null
            // manager counts as off.
            locationManager != null && listOf(
                LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
            ).any {
                locationManager.isProviderEnabled(it)
            }
        } catch (e: Exception) {
            false
        }

        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The result is read by index in the order of the array above: 0 is fine location, 1 is
        // coarse.
        val permissionStatuses = permissionResolver.arePermissionsGranted(permissions)

        val status = LocationAccessSource.LocationAccessState(
            isLocationTurnedOn = isLocationTurnedOn,
            isPreciseLocationPermissionGranted = permissionStatuses[0],
            isCoarseLocationPermissionGranted = permissionStatuses[1]
        )

        // Assigns only when the new state is not equal to the current one, so an unchanged state
        // does not notify observers again; setting value must happen on the main thread.
        if (statusLiveData.value != status) {
            statusLiveData.value = status
        }
    }
}
