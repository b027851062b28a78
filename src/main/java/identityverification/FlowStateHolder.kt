/*
 * Contract for a verification flow state exposed as LiveData and for emitting and observing Unit
 * events that carry no data.
 */
package identityverification

import androidx.lifecycle.MutableLiveData
import flows.MutableSharedFlow2

internal interface FlowStateHolder {
    
    fun setFlowState(flowState: VerificationState2)
    
    fun getFlowState(): MutableLiveData<VerificationState2>

    suspend fun emitFlowEvent()
    
    fun getEvents(): MutableSharedFlow2<Unit>
    
}
