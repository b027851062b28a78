/*
 * Receives fused location batches and stores the most accurate fix in the provider's LiveData.
 * After the very first stored sample, it has the provider re-register updates so their priority
 * can drop.
 */
package location

import app.util4.toLocationData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    private val provider: LocationProviderImpl
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        val locations = locationResult.locations

        // The smallest accuracy radius wins; an empty batch is ignored.
        val lastLocation = locations.minByOrNull { it.accuracy }
        if (lastLocation == null) {
            return
        }

        val liveData = provider.getLocationLiveData()
        val firstUpdate = liveData.value == null
        liveData.value = lastLocation.toLocationData()

        if (firstUpdate) {
            provider.restartLocationUpdates2()
        }
    }
}
