/*
 * Fetches a personalised config from the backend for a ride query, user position and vehicle type,
 * and reuses the last stored result when all four inputs equal those of the previous request. The
 * remembered inputs and result are plain mutable fields of one instance with no locking, so
 * concurrent calls can interleave their updates. A null position returns null with no request
 * made. A failed request is logged, and its inputs are still recorded.
 */
package app.personalisation

import app.config2.PersonalisedConfigResult
import app.result.Result2
import app.result.getValueOrNull
import io.bratavo.voi.backend.BackendApi
import location.LocationSample
import logging.Logger2
import vehicles.VehicleType

internal class DefaultPersonalisationFetcher(
    private val debugLogger: Logger2,
    private val backend: BackendApi,
) : PersonalisationFetcher {
    private var lastRideQuery: String? = null
    private var lastLatitude: Double? = null
    private var lastLongitude: Double? = null
    private var lastVehicleType: VehicleType? = null
    private var cachedResult: PersonalisedConfigResult? = null

    override suspend fun fetch(
        rideQuery: String?,
        userPosition: LocationSample?,
        vehicleType: VehicleType?,
    ): PersonalisedConfigResult? {
        userPosition ?: return null

        // Coordinates are compared with exact equality, so any change in position, however small,
        // causes a new request.
        val isEligibleForCache = rideQuery == lastRideQuery &&
                userPosition.latitude == lastLatitude &&
                userPosition.longitude == lastLongitude &&
                vehicleType == lastVehicleType

        // A null stored result never counts as a hit, so the same inputs are requested again until
        // a non-null result has been stored.
        return cachedResult.takeIf { isEligibleForCache } ?: run {
            val result = backend.dispatch(
                rideQuery = rideQuery,
                userPosition = userPosition,
                vehicleType = vehicleType,
            )

            when (result) {
                is Result2.Success -> cachedResult = result.value
                is Result2.Failure -> Unit
            }
            when (result) {
                is Result2.Success -> Unit
                is Result2.Failure ->
                    debugLogger.log("PersonalisationDebugLogger", "Error fetching data from the personalisation endpoint.")
            }
            // This assignment decides what is stored and returned, after the success branch above.
            cachedResult = result.getValueOrNull()

            // The inputs are recorded after every request, whether it succeeded or failed.
            lastRideQuery = rideQuery
            lastLatitude = userPosition.latitude
            lastLongitude = userPosition.longitude
            lastVehicleType = vehicleType
            cachedResult
        }
    }
}
