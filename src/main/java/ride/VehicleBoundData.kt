/*
 * Bundles a binding attempt with its scan id, precheck and preride data, and an optional
 * reservation and parking spot id.
 */
package ride

import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.PreRideReservation

data class VehicleBoundData(
    val bindingAttempt: BindingAttempt,
    val scanAttemptId: String,
    val precheckData: PrecheckData,
    val preRideReservation: PreRideReservation?,
    val prerideInfo: PrerideInfo,
    val reservedParkingSpotId: String?
)
