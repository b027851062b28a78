package io.bratavo.voi.ride.rides2

import app.rides.ui.PrecheckData

/**
 * Starts the ride for the given precheck.
 */
internal suspend fun RideSheetViewModel.startRide(precheck: PrecheckData) =
    precheckRideStarter.execute(precheck, startRideSource, isDalriTec = false)
