/*
 * Forwards each emitted u_2.b_2 value, together with manager.b.state, to stateManager.e, and drops
 * the value when that state is null.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlinx.coroutines.flow.FlowCollector

internal class StateFlowCollector(
    private val stateManager: SelfieStepStateManager,
) : FlowCollector<u_2.b_2> {

    override suspend fun emit(value: u_2.b_2) {
        val state = stateManager.b.state ?: return
        stateManager.e(value, state)
    }
}
