package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.RideState as RideFlowState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Casts each RideFlowState to RideFlowState.DalriTec before passing it on.
 */
internal class DalriTecMapCollector(
    private val collector: FlowCollector<RideFlowState.DalriTec>,
): FlowCollector<RideFlowState> {
    override suspend fun emit(value: RideFlowState) {
        // This relies on non-group states already being dropped upstream. Any other state throws
        // ClassCastException.
        collector.emit(value as RideFlowState.DalriTec)
    }
}
