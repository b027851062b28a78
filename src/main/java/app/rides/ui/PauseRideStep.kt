package app.rides.ui

import io.bratavo.voi.backend.BackendApi
import apicall.LoggingParams
import app.result.Result2
import location.LocationSample
import ride.ActiveRental as RentalResponse

internal class PauseRideStep {

    /**
     * Requires a ride and a location; the request carries no logging events.
     */
    suspend operator fun invoke(
        backend: BackendApi,
        rideId: String,
        pauseParams: LocationSample,
    ): Result2<RentalResponse> {
        return backend.pauseRide(rideId, pauseParams, LoggingParams())
    }
}
