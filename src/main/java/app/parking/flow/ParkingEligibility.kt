/*
 * Contract for deciding whether parking is optional and whether a parking flow is enabled at a
 * given end-ride position.
 */
package app.parking.flow

import parking.ParkingFlowType
import parking.ParkingPhotoMeta

interface ParkingEligibility {
    fun isParkingOptional(): Boolean

    fun isParkingFlowEnabled(
        parkingFlowType: ParkingFlowType,
        endRidePosition: ParkingPhotoMeta,
    ): Boolean
}
