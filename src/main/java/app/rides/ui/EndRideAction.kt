/*
 * Ends one rental through the backend. On success it queues an ended-rental event and removes that
 * rental from the manager's shared state. The single ParkRequest value is mapped into two flags
 * sent with the request. The event is built from state before the update removes the rental, so
 * the lookup must come before the state change.
 */
package app.rides.ui

import app.result.Result2
import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.ride.rides2.genericError
import io.bratavo.voi.ride.rides2.toRideError
import kotlinx.coroutines.flow.update

/**
 * Action class for ending a ride
 */
internal class EndRideAction(
    private val manager: RideManagerImpl,
    private val rideId: String,
    private val restrictionType: ParkRequest?,
) {
    suspend fun endRide(): Result2<Unit> {
        val location = manager.locationProvider.getLocation() ?: return genericError()
        // At most one flag is true. SOFT_PARKING_MANDATE sets only parkingMandate,
        // PARKING_RESTRICTIONS sets only parkingRestrictions, and null or any other value sends
        // both as false.
        val parkingMandate =
            when (restrictionType) {
                ParkRequest.SOFT_PARKING_MANDATE -> true
                else -> false
            }

        val parkingRestrictions =
            when (restrictionType) {
                ParkRequest.PARKING_RESTRICTIONS -> true
                else -> false
            }

        return when (
            val response = manager.backend.endRental(rideId, location, parkingMandate, parkingRestrictions)
        ) {
            is Result2.Success -> {
                // If the rental is not in state, no event is queued, but the state update below
                // still runs.
                val endedRental = manager.state.value.activeRentals.find { it.id == rideId }
                if (endedRental != null) {
                    val endRideEvent =
                        EndedRental(
                            vehicleType = endedRental.vehicle.type,
                            rentalId = endedRental.id,
                            vehicleId = endedRental.vehicle.id,
                            vehicleShortName = endedRental.vehicle.shortName,
                        )
                    // Adding is guarded by locking the list itself.
                    synchronized(manager.pendingEvents) {
                        manager.pendingEvents.add(endRideEvent)
                    }
                }
                // precheckData is cleared together with removing the rental. A backend failure
                // leaves both unchanged and returns the mapped error instead.
                manager.state.update {
                    it.copy(
                        precheckData = null,
                        activeRentals = it.activeRentals.filterNot { rental -> rental.id == rideId },
                    )
                }
                Result2.Success(Unit)
            }
            is Result2.Failure -> Result2.failure(response.error.toRideError())
        }
    }
}
