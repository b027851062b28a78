/*
 * Module-internal details for ending a ride: vehicle, parking snapshot mode, optional photo upload
 * URL and evaluated parking location.
 */
package ride

import app.geo.LatLng
import java.net.URL

internal data class EdgeEndRideDetails(
    val id: String,
    val vehicleId: String,
    val parkingSnapshotMode: EnabledState,
    val parkingPhotoUploadUrl: URL?,
    val evaluatedParkingLocation: LatLng?,
)
