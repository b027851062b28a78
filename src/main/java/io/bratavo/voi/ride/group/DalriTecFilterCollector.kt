/*
 * Wraps a downstream collector and forwards only DalriTec ride states to it. Every other
 * RideFlowState value is dropped without error.
 */
package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.RideState as RideFlowState
import kotlinx.coroutines.flow.FlowCollector

internal class DalriTecFilterCollector(
    private val collector: FlowCollector<RideFlowState>,
): FlowCollector<RideFlowState> {
    override suspend fun emit(value: RideFlowState) {
        if (value is RideFlowState.DalriTec) {
            collector.emit(value)
        }
    }
}
