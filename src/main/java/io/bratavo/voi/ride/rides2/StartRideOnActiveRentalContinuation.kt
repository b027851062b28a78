package io.bratavo.voi.ride.rides2

import app.result.Result2
import app.rides.ui.ActiveRental
import app.rides.ui.RentalState
import app.util.AppUtils

/**
 * Validates the rental is in RESERVED state before starting the ride.
 */
internal suspend fun RideSheetViewModel.startRideOnActiveRental(rental: ActiveRental) = run {
    val starter = rentalRideStarter
    val rentalState = stateOf(rental)
    // Any state other than RESERVED fails with a generic error, and the starter is never called.
    if (rentalState != RentalState.RESERVED) Result2.failure(RideError.Generic(null))
    else AppUtils.startRideWithParams(starter.event, rental, startRideSource, false)
}
