package io.bratavo.voi.ride.rides2

import app.rides.ui.ActiveRental

/**
 * Ends all active rides and opens the off-boarding sheet if ended rentals are reported.
 */
internal suspend fun RideSheetViewModel.endAllRides(activeRentals: List<ActiveRental>) =
    rideEnder.stopActiveRide(activeRentals, endRideSource).also {
        // Runs after the stop and posts only for a non-empty list; the stop result is returned
        // unchanged.
        endedRentalsProvider.rides.takeIf { rides -> rides.isNotEmpty() }?.let { rides ->
            actions.post(RideSheetAction.OpenOffboardingAction(rides))
        }
    }
