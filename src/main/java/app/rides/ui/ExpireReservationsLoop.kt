/*
 * Waits until a reservation expiration time has passed by server time, then removes expired
 * reservations from the ride manager's shared state.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.ride.rides2.removeExpiredReservations
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ExpireReservationsLoop(private val rideManager: RideManagerImpl) {

    /**
     * A null timestamp means nothing to wait for, so the call returns at once.
     */
    suspend fun run(expirationTimestamp: Long?) = when (expirationTimestamp) {
        null -> Unit
        else -> {
            // Rechecks after each delay because server time may drift from the delay; for example,
            // expiry 5000 at server time 2000 waits 3000 ms, then checks again.
            while (true) {
                val timeToExpiration = expirationTimestamp - rideManager.getServerTime()
                if (timeToExpiration <= 0) break
                delay(timeToExpiration)
            }

            rideManager.state.update { rideData ->
                rideData.copy(
                    activeRentals = removeExpiredReservations(rideData.activeRentals, rideManager.getServerTime())
                )
            }
        }
    }

}
