/*
 * Flow of per-rental timer maps: every Unit from source triggers one recompute over the fixed
 * rentals list, passed downstream through RentalTimersCollector.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.rides.ui.ActiveRental

class RentalTimersFlow(
    private val source: Flow<Unit>,
    private val viewModel: RideSheetViewModel,
    private val rentals: List<ActiveRental>,
) : Flow<Map<String, TimerState>> {

    override suspend fun collect(
        collector: FlowCollector<Map<String, TimerState>>,
    ) {
        source.collect(RentalTimersCollector(collector, viewModel, rentals))
    }
}
