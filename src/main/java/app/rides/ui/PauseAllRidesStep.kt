package app.rides.ui

import io.bratavo.voi.backend.BackendApi
import location.LocationSample

internal class PauseAllRidesStep {

    /**
     * Unlike PauseRideStep, rideId and location may be null here.
     */
    suspend operator fun invoke(
        backend: io.bratavo.voi.backend.BackendApi,
        rideId: String?,
        pauseParams: LocationSample?,
    ): Any? {
        return backend.pauseRide(rideId, pauseParams, null)
    }
}
