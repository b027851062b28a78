/*
 * Holds one ride's vehicle, lock state, start time and location; CurrentRideState keeps a list of
 * these as its group rides.
 */
package ride

import app.geo.LatLng
import vehicles.VehicleType

data class DalriTecData(
    val isHost: Boolean,
    val isSolo: Boolean,
    val startTimestamp: Long,
    val vehicleShortName: String,
    val vehicleType: VehicleType,
    val isLocked: Boolean,
    val vehicleId: String,
    val rideId: String,
    val location: LatLng,
)
