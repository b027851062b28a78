/*
 * Starts each reserved rental in list order through AppUtils.startRideWithParams. It returns the
 * first Failure at once, or Success after all starts.
 */
package app.rides.ui

import app.result.Result2
import app.util.AppUtils
import io.bratavo.voi.ride.rides2.RideStartInteractor
import io.bratavo.voi.ride.rides2.getState

class ReservedRideProcessor(
    private val rideSource: RideStartInteractor,
) {
    suspend fun processReservedRides(
        rides: ArrayList<ActiveRental>,
        precheckActions: RidePrecheckActions,
    ): Result2<Unit> {
        // Rentals in any other state are skipped, and an empty list returns Success with no call.
        val reservedRides = rides.filter { it.getState() == RentalState.RESERVED }
        var didPayInline = false
        reservedRides.forEach { reservedRental ->
            val result = AppUtils.startRideWithParams(
                rideSource = rideSource,
                vehicle = reservedRental,
                precheckActions = precheckActions,
                didPayInline = didPayInline,
            )

            // Rides started earlier in the loop are not undone.
            if (result is Result2.Failure) {
                return result
            }

            // The first start always gets false. After any reserved rental with a non-null
            // endTime, every later start gets true.
            didPayInline = didPayInline || (reservedRental.endTime != null)
        }

        return Result2.Success(Unit)
    }
}
