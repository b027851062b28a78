package io.bratavo.voi.ride.rides2

import app.rides.ui.PrecheckData

/**
 * Suspending step of `RideSheetViewModel.startInstantlyIfRequested`: runs [startRequest] through the
 * view model's ride starter and resumes with its result.
 */
internal suspend fun RideSheetViewModel.startInstantlyContinuation(
        startRequest: PrecheckData,
) = rideStarter.execute(startRequest, defaultHandleTransport, true)
