/*
 * Parks one rental. It takes the list returned by cancelRental, confirms the parking photo for
 * that list, parks the vehicle, and then finalizes the photo for the same list. A declined
 * confirmation or a park failure returns before the finalize step.
 */
package io.bratavo.voi.ride.rides2

import app.dispatch2.success
import app.dispatch4.ViewUtils2
import app.result.Result2
import app.rides.ui.ActiveRental
import app.rides.ui.ParkRequest
import app.rides.ui.ParkingPhotoTaker
import app.rides.ui.RideRepository

class RideActionHandler(private val rideManager: RideRepository) {
    suspend fun handleRideAction(
        ride: ActiveRental,
        photoTaker: ParkingPhotoTaker,
        action: ParkRequest,
    ): Result2<Unit> {
        // A failed cancelRental is not returned. Its list falls back to empty and the flow goes
        // on.
        val rentals = rideManager.cancelRental(ride).success ?: emptyList()

        // Confirm parking photos only for a plain park request
        if (action == ParkRequest.NONE) {
            if (!ViewUtils2.confirmParkingPhoto(rentals, photoTaker)) {
                return Result2.failure(RideError.Cancelled)
            }
        }

        val result = rideManager.parkVehicle(rideId = ride.id, action = action)
        if (result is Result2.Failure) return result

        ViewUtils2.finalizeParkingPhoto(rentals, photoTaker)

        return Result2.Success(Unit)
    }
}
