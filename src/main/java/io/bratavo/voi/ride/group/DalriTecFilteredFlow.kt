/*
 * Wraps a source flow and passes its values through DalriTecFilterCollector. Each collect
 * re-collects the source, and the collector receives only DalriTec states.
 */
package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.RideState as RideFlowState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DalriTecFilteredFlow(
    private val source: Flow<RideFlowState>,
): Flow<RideFlowState> {
    override suspend fun collect(collector: FlowCollector<RideFlowState>) {
        source.collect(DalriTecFilterCollector(collector))
    }
}
