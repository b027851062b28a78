/*
 * Cancels a batch of ride bookings concurrently and updates the manager's shared state to match.
 * One location is fetched, then one cancelBooking call per id runs in the caller's scope. Only the
 * ids that succeeded are removed from activeRentals before the first failure is reported, so a
 * partial success still updates state.
 */
package app.rides.ui

import app.result.getErrorOrNull
import app.result.Result2
import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.ride.rides2.genericError
import io.bratavo.voi.ride.rides2.toRideError
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class CancelReservationsAction(
    private val rideIds: List<String>,
    private val manager: RideManagerImpl,
) {
    suspend fun cancelReservations(scope: CoroutineScope): Result2<Unit> {
        // An empty list succeeds at once, without asking for a location.
        if (rideIds.isEmpty()) {
            return Result2.Success(Unit)
        }
        // With no location, no request is sent.
        val location = manager.locationProvider.getLocation() ?: return genericError()
        val endResponses =
            rideIds.map {
                // Each result is paired with its id so successes can be matched back to rentals
                // after awaitAll.
                scope.async { val res = manager.backend.cancelBooking(it, location); it to res }
            }.awaitAll()
        val successfulEndResponses =
            endResponses
                .filter {
                    it.second is Result2.Success<*>
                }
        val successfulEndResponsesEndIds = successfulEndResponses.map { it.first }.toSet()
        manager.state.update {
            it.copy(
                activeRentals =
                    it.activeRentals.filter {
                            activeRental ->
                        !successfulEndResponsesEndIds.contains(activeRental.id)
                    },
            )
        }
        // Errors are checked in rideIds order, not in completion order. For example, if the second
        // and third cancellations fail, the second one's error is returned.
        val firstError = endResponses.firstNotNullOfOrNull { it.second.getErrorOrNull() }
        return if (firstError != null) {
            Result2.failure(firstError.toRideError())
        } else {
            Result2.Success(Unit)
        }
    }
}
