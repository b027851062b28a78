package io.bratavo.voi.ride.group

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the initial tick before the timer starts.
 */
internal class DalriTecInitialEmitter : suspend (FlowCollector<Int>) -> Unit {
    /**
     * Zero is emitted at once, so the first tick needs no prior delay.
     */
    override suspend fun invoke(collector: FlowCollector<Int>) {
        collector.emit(0)
    }
}
