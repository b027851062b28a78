/*
 * View model that starts a Norwegian BankID verification when the shared flow state asks for one.
 * It watches the FlowStateHolder's flowState. On each change it resets its own UI state and
 * cancels any running fetch. For a selected-method verification whose item needs no verification,
 * it records the zone and calls initiateFlow. Results reach the UI through uiState and the one-off
 * events flow.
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
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.backend.apicall.ApiEventFactory

internal class NorwegianBankIdVerificationComposeViewModel(
    internal val identityVerificationManager: FlowStateHolder,
    internal val loggingParamsFactory: ApiEventFactory,
    internal val backend: BackendApi,
    internal val errorsDispatcher: ErrorReporter,
) : ViewModel() {
    data class State(
        val isLoading: Boolean = false,
        val verificationUri: String? = null,
        val zoneId: String? = null,
    )

    sealed class Event {
        data class InitiateBankIdAuthentication(val verificationUri: String) : Event()
    }

    /**
     * Holds the running fetch so that a new fetch or a flow-state change can cancel it.
     */
    var flowJob: Job? = null

    internal val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val uiState: StateFlow<State> = _state.asStateFlow()

    /**
     * With no replay, an event emitted before uriCheck starts collecting is lost. The buffer lets
     * emit return without waiting for the collector, up to 64 pending events.
     */
    internal val _events = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    internal val events: SharedFlow<Event> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            identityVerificationManager.flowState.asFlow().collect {
                // Each flow-state change wipes zoneId, verificationUri and isLoading back to their
                // defaults.
                _state.value = State()

                // Stops a fetch started for the previous flow state, so its result cannot
                // overwrite the new one.
                flowJob?.cancel()
                flowJob = null

                when (it) {
                    is VerificationState.InitiateSelectedMethodVerification -> when (it.verificationItem) {
                        is VerificationItem.NoVerificationRequired -> {
                            // zoneId has to be in state before initiateFlow runs, because
                            // initiateFlow reads it with requireNotNull.
                            _state.update { state -> state.copy(zoneId = it.zoneId) }
                            initiateFlow()
                        }

                        else -> {}
                    }

                    else -> {}
                }
            }
        }
    }

    companion object
}
