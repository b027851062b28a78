/*
 * Maps each ride state from the upstream state flow to the earliest expiresAt among reserved
 * rentals, or null when none qualify.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.stateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class ReservationExpiryFlow(private val upstream: MutableStateFlow<RideData>) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Collection does not end on its own, because a state flow never completes.
        upstream.collect(ReservationExpiryCollector(collector))
    }

    private class ReservationExpiryCollector(private val downstream: FlowCollector<Long?>) : FlowCollector<RideData> {
        override suspend fun emit(value: RideData) {
            // Reserved rentals without an expiresAt are skipped; for example, reserved rentals at
            // 300 and 200 and a non-reserved one at 100 give 200.
            val nearestReservationExpiration = value.activeRentals.mapNotNull { rental ->
                rental.expiresAt.takeIf { rental.stateOf() == RentalState.RESERVED }
            }.minOrNull()
            downstream.emit(nearestReservationExpiration)
        }

    }

}
