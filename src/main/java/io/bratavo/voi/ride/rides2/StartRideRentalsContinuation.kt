package io.bratavo.voi.ride.rides2

import app.rides.ui.ActiveRental
import java.util.ArrayList

/**
 * Starts the ride on several reserved rentals at once.
 */
internal suspend fun RideSheetViewModel.startRideRentals(activeRentals: ArrayList<ActiveRental>) =
    reservedRidesStarter.processReservedRides(activeRentals, startRideSource)
