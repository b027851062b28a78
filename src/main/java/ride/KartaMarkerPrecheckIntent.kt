/*
 * Bundles vehicle layer, position, zoom level and guest-ride flag for a marker precheck.
 */
package ride

import karta.VehicleType
import location.LocationSample

data class KartaMarkerPrecheckIntent(
    val layer: VehicleType,
    val position: LocationSample,
    val zoomLevel: Double,
    val isGuestRidePrecheck: Boolean,
)
