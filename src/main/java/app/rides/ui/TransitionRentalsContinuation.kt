/*
 * Moves a batch of rentals through one backend call per id, run concurrently with the current
 * location, then merges each converted response into the manager's active rentals. Failed calls
 * don't stop the batch; the first error in id order becomes a ride error.
 */
package app.rides.ui

import app.result.Result2
import app.result.getErrorOrNull
import app.result.getOrNull
import io.bratavo.voi.ride.rides2.toActiveRental
import ride.ActiveRental as RentalResponse
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.ride.rides2.genericError
import io.bratavo.voi.ride.rides2.toRideError
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import location.LocationSample

/**
 * Runs the same backend call concurrently for each rental id, replaces the matching
 * active rentals in the manager state and returns the first backend error, if any.
 */
internal class TransitionRentalsContinuation(
    private val rentalIds: List<String>,
    private val manager: RideManagerImpl,
    private val backendCall: suspend (BackendApi, String, LocationSample) -> Result2<RentalResponse>,
) {
    suspend fun run(): Result2<Unit> {
        // An empty list succeeds before any location is requested.
        if (rentalIds.isEmpty()) return Result2.Success(Unit)
        // Without a location no call is made and a generic error is returned.
        val location = manager.locationProvider.getLocation()
            ?: return genericError()

        val results = coroutineScope {
            // awaitAll keeps results in the same order as rentalIds.
            rentalIds.map { id ->
                async { id to backendCall(manager.backend, id, location) }
            }.awaitAll()
        }

        val successfulTransitions = results.mapNotNull { (id, result) ->
            result.getOrNull()?.let {
                // A response that converts to null is dropped, so the old rental stays in state.
                val transitioned = it.toActiveRental(manager.geoData.getState().value?.zoneId.orEmpty())
                    ?: return@mapNotNull null
                id to transitioned
            }
        }.toMap()

        if (successfulTransitions.isNotEmpty()) {
            // With ids a and b where only b succeeds, only rental b is replaced.
            manager.state.update { state ->
                state.copy(activeRentals = state.activeRentals.map { successfulTransitions[it.id] ?: it })
            }
        }
        val firstError = results.firstNotNullOfOrNull { it.second.getErrorOrNull() }
        return if (firstError != null) {
            Result2.failure(firstError.toRideError())
        } else {
            Result2.Success(Unit)
        }
    }
}
