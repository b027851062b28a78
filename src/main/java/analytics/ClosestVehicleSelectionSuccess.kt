/*
 * Data-class analytics event holding a short code, a vehicle LatLng, the user's LocationSample and
 * an optional sender that defaults to null.
 */
package analytics

import app.geo.LatLng
import location.LocationSample

data class ClosestVehicleSelectionSuccess(
    val shortCode: String,
    val vehicleLocation: LatLng,
    val userLocation: LocationSample,
    val sender: String? = null
) : AnalyticsEvent
