/*
 * Ends every active or paused rental in the given list. The first such rental is the main one: its
 * cancelRental list drives one photo confirmation, and the photos are finalized only after the
 * main rental parks. Each rental is parked with ParkRequest.NONE, in list order.
 */
package io.bratavo.voi.ride.rides2

import app.dispatch2.success
import app.dispatch4.ViewUtils2
import app.result.Result2
import app.rides.ui.ActiveRental
import app.rides.ui.ParkRequest
import app.rides.ui.ParkingPhotoTaker
import app.rides.ui.RideRepository

class RideStopper(private val rideManager: RideRepository) {
    suspend fun stopActiveRide(
        rentals: List<ActiveRental>,
        photoTaker: ParkingPhotoTaker,
    ): Result2<Unit> {
        val activeRentals = rentals.filter { it.isActiveOrPaused() }
        // With no active or paused rental, nothing is parked and Success is returned.
        val main = activeRentals.firstOrNull() ?: return Result2.Success(Unit)

        val rentalsToReceiptIds = rideManager.cancelRental(main).success ?: emptyList()

        if (!ViewUtils2.confirmParkingPhoto(rentalsToReceiptIds, photoTaker)) {
            return Result2.failure(RideError.Cancelled)
        }

        // Parks one rental after another; the first failure stops the loop,
        // but the photos are still finalized once the main rental was parked
        var failure: Result2<Unit>? = null
        var called = false
        for (rental in activeRentals) {
            val result = rideManager.parkVehicle(rental.id, ParkRequest.NONE)
            if (result is Result2.Failure) {
                failure = result
                break
            }
            // main is first in activeRentals, so a failure on it breaks before this line. called
            // then stays false, and no photo is finalized.
            if (rental === main) called = true
        }
        if (called) ViewUtils2.finalizeParkingPhoto(rentalsToReceiptIds, photoTaker)

        // Rentals after the first failed one are never parked.
        return failure ?: Result2.Success(Unit)
    }
}
