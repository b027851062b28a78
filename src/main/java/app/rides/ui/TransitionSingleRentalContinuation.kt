package app.rides.ui

import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.rides2.RideManagerImpl
import location.LocationSample
import ride.RentalResponse

/**
 * Calls the backend for a single rental id with an already acquired location
 * and pairs the result with that id.
 */
class TransitionSingleRentalContinuation(
    private val rentalId: String,
    private val backendCall: suspend (BackendApi, String, LocationSample) -> Result2<RentalResponse>,
    private val manager: RideManagerImpl,
    private val location: LocationSample,
) {
    /**
     * This neither reads the location, updates manager state nor maps the error. The caller
     * handles all three.
     */
    suspend fun run(): Pair<String, Result2<RentalResponse>> =
        rentalId to backendCall(manager.backend, rentalId, location)
}
