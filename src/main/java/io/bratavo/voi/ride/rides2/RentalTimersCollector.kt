/*
 * On each tick, rebuilds a map from rental id to timer: elapsed time for active or paused rentals,
 * remaining hold time for reserved ones.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.flow.FlowCollector
import app.rides.ui.ActiveRental
import app.rides.ui.RentalState

class RentalTimersCollector(
    private val collector: FlowCollector<Map<String, TimerState>>,
    private val viewModel: RideSheetViewModel,
    private val rentals: List<ActiveRental>,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Current time adjusted by the server time offset
        val now = viewModel.clock.currentTimeMillis() - viewModel.serverTimeDiff.offsetMillis()
        collector.emit(
            rentals.mapNotNull { rental ->
                val timer = when (rental.stateOf()) {
                    // Example: now 10,000 and start 4,000 give elapsed 6,000; a start later than
                    // now clamps to 0.
                    RentalState.ACTIVE, RentalState.PAUSED -> TimerState.Elapsed(elapsedMs = (now - rental.startTimeMs).coerceAtLeast(0L))
                    // A reserved rental without reservedUntilMs gets no entry, and so does an
                    // unknown state.
                    RentalState.RESERVED -> rental.reservedUntilMs?.let {
                        // Example: reservedUntilMs 15,000 with now 10,000 leaves 5,000; an expired
                        // hold shows 0.
                        TimerState.Countdown(remainingMs = (it - now).coerceAtLeast(0L))
                    }
                    RentalState.UNKNOWN -> null
                }
                timer?.let { rental.id to it }
            }.toMap(),
        )
    }
}
