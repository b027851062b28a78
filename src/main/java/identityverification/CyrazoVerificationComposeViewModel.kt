/*
 * Holds the Cyrazo screen state and a one-way event stream, and follows the shared flow state from
 * the moment it is created. Each flow state passes through CyrazoVerificationStateCollector, which
 * may start the initiation call. That call's success event is consumed through
 * CyrazoVerificationScreenContinuation. Its members are internal so these collaborating classes
 * can read and change them directly.
 */
package identityverification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import errors.ErrorReporter
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.backend.apicall.ApiEventFactory

class CyrazoVerificationComposeViewModel(
    internal val identityVerificationManager: FlowStateHolder,
    internal val loggingParamsFactory: ApiEventFactory,
    internal val backend: BackendApi,
    internal val errorsDispatcher: ErrorReporter,
) : ViewModel() {

    /**
     * isLoading is true only while the initiation backend call runs. zoneId must be set before
     * that call starts.
     */
    data class State(
        val isLoading: Boolean = false,
        val verificationUri: String? = null,
        val zoneId: String? = null,
    )

    sealed class CyrazoVerificationEvent {
        data class InitiateCyrazoVerification(val verificationUri: String) : CyrazoVerificationEvent()
    }

    /**
     * The running initiation coroutine, kept so a newer flow state can cancel it.
     */
    internal var job: Job? = null

    internal val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped; the buffer only keeps
     * emit from suspending behind a slow collector.
     */
    internal val _events = MutableSharedFlow<CyrazoVerificationEvent>(extraBufferCapacity = 64)
    val events = _events.asSharedFlow()

    /**
     * Collection runs in viewModelScope, so it ends when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            identityVerificationManager.flowState
                .asFlow()
                .collect(CyrazoVerificationStateCollector(this@CyrazoVerificationComposeViewModel))
        }
    }

    companion object
}
