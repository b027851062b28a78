package io.bratavo.voi.ride.rides2

import app.rides.ui.ActiveRental

/**
 * Shows the parking rejection for the given rental.
 */
internal suspend fun RideSheetViewModel.showEndError(error: RideError, activeRental: ActiveRental) {
    // Only ParkingRejected is accepted; any other error throws ClassCastException.
    val message = (error as RideError.ParkingRejected).reason
    showParkingRejected(message, activeRental)
}
