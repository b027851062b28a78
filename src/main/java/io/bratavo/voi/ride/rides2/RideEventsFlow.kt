/*
 * Maps a RideData state flow to its active rentals; collecting it collects the source, which as a
 * StateFlow never completes.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rides.ui.ActiveRental
import app.rides.ui.RideData

class RideEventsFlow(
    private val source: StateFlow<RideData>,
) : Flow<List<ActiveRental>> {

    override suspend fun collect(collector: FlowCollector<List<ActiveRental>>) {
        source.collect(RideEventsCollector(collector))
    }
}
