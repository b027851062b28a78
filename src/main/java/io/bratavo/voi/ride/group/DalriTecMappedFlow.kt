package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.RideState as RideFlowState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DalriTecMappedFlow(
    private val source: DalriTecFilteredFlow
): Flow<RideFlowState.DalriTec> {
    override suspend fun collect(collector: FlowCollector<RideFlowState.DalriTec>) {
        // The source is typed as DalriTecFilteredFlow, so the cast downstream only ever sees
        // group rides.
        source.collect(DalriTecMapCollector(collector))
    }
}
