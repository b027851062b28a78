package app.rides.ui

import io.bratavo.voi.backend.BackendApi
import location.LocationSample

internal class PauseRideStep {

    /**
     * Requires a ride and a location, and passes null as the third argument.
     */
    suspend operator fun invoke(
        backend: BackendApi,
        rideId: String,
        pauseParams: LocationSample,
    ): Any? {
        return backend.pauseRide(rideId, pauseParams, null)
    }
}
