/*
 * Passes every Int it receives straight to the wrapped collector, unchanged and in order.
 */
package io.bratavo.voi.ride.group

import kotlinx.coroutines.flow.FlowCollector

internal class DalriTecTransformCollector(
    private val collector: FlowCollector<Int>,
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(value)
    }
}
