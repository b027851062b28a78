/*
 * Holds the verification flow state in a MutableLiveData that starts at Idle, plus a shared flow
 * for Unit events that carry no data. The getters return these mutable objects directly, so
 * callers can also write state or emit events without going through the setters.
 */
package identityverification

import androidx.lifecycle.MutableLiveData
import flows.EventChannelFactory
import flows.MutableSharedFlow2
import io.bratavo.voi.backend.BackendApi

internal class DefaultFlowStateHolder(private val backend: BackendApi) : FlowStateHolder {
    
    private val flowStateLiveData: MutableLiveData<VerificationState2> =
        MutableLiveData(VerificationState2.Idle)
    
    private val eventChannel: MutableSharedFlow2<Unit> = EventChannelFactory.eventChannel(0, 0, null, 7)
    
    override fun setFlowState(flowState: VerificationState2) {
        // Under LiveData's rules, assigning value directly must happen on the main thread.
        flowStateLiveData.value = flowState
    }
    
    override fun getFlowState(): MutableLiveData<VerificationState2> {
        return flowStateLiveData
    }

    override suspend fun emitFlowEvent() {
        eventChannel.emit(Unit)
    }

    override fun getEvents(): MutableSharedFlow2<Unit> {
        return eventChannel
    }
    
}
