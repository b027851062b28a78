/*
 * Forwards only the activeRentals list of each RideData value to the downstream collector,
 * dropping all other ride data.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.flow.FlowCollector
import app.rides.ui.ActiveRental
import app.rides.ui.RideData

class RideEventsCollector(
    private val collector: FlowCollector<List<ActiveRental>>,
) : FlowCollector<RideData> {

    override suspend fun emit(value: RideData) {
        val activeRentals: List<ActiveRental> = value.activeRentals
        collector.emit(activeRentals)
    }
}
