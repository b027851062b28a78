/*
 * Stores the id of the first ride returned by the ride-history request as the latest ride; if the
 * request fails or returns no rides, the state is left unchanged.
 */
package io.bratavo.voi.accidentReporting

import app.result.getValueOrNull

suspend fun AccidentReportingViewModel.fetchLatestRideFromHistory() {
    apiModel.getRidesHistory(null, 0).getValueOrNull()?.data?.firstOrNull()?.let { ride ->
        mutableViewState.updateAndSet { old ->
            old?.copy(latestRide = old.latestRide.copy(rideId = ride.id))
        }
    }
}
