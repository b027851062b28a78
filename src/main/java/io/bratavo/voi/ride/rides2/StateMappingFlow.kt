/*
 * Flow of sheet states produced by collecting the RideData state flow through
 * StateMappingCollector, one state per value.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.rides.ui.RideData

class StateMappingFlow(
    private val source: StateFlow<RideData>,
) : Flow<RideSheetState> {

    override suspend fun collect(collector: FlowCollector<RideSheetState>) {
        source.collect(StateMappingCollector(collector))
    }
}
