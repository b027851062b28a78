package io.bratavo.voi.accidentReporting

import util.getValueOrNull

suspend fun AccidentReportingViewModel.fetchLatestRideFromHistory() {
    // If the request fails or returns no rides, the state is left as is; only the first ride's id
    // is copied.
    apiModel.fetchRidesHistory(1).getValueOrNull()?.items?.firstOrNull()?.let { ride ->
        mutableViewState.updateAndSet { old ->
            old?.copy(latestRide = old.latestRide.copy(rideId = ride.rideId))
        }
    }
}
