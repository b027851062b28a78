/*
 * Collects its Int source into the given collector through DalriTecTransformCollector, relaying
 * each value unchanged and suspending until the source completes.
 */
package io.bratavo.voi.ride.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DalriTecTransformFlow(
    private val source: Flow<Int>,
): suspend (FlowCollector<Int>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Int>) {
        source.collect(DalriTecTransformCollector(collector))
    }
}
