/*
 * Identifies an ending ride and its vehicle, with optional parking photo details.
 */
package ride

import vehicles.VehicleType

data class DalriTecEndData(
    val rideId: String,
    val vehicleId: String,
    val vehicleType: VehicleType,
    val vehicleShortName: String,
    val photoData: DalriTecEndPhotoData?,
)
