/*
 * Turns each RideData into a sheet state: precheck data takes priority, otherwise no rentals hides
 * the sheet and any rentals bind it.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.flow.FlowCollector
import app.rides.ui.RideData

class StateMappingCollector(
    private val collector: FlowCollector<RideSheetState>,
) : FlowCollector<RideData> {

    override suspend fun emit(value: RideData) {
        val activeRentals = value.activeRentals
        val state = when {
            // Precheck state wins even when rentals exist.
            value.precheckData != null -> PrecheckState(value.precheckData, activeRentals, isMultiRide = value.isMultiRide)
            activeRentals.isEmpty() -> HiddenState
            else -> BoundState(activeRentals, isMultiRide = value.isMultiRide)
        }

        collector.emit(state)
    }
}
