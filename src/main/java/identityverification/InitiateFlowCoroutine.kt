/*
 * Fetches the Norwegian BankID verification URI for the current zone and reports the outcome. A
 * success stores the URI in the view model's state and emits an event for the screen. A failure
 * moves the shared flow state to a terminal error.
 */
package identityverification

import androidx.lifecycle.viewModelScope
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.result.Result2

internal fun NorwegianBankIdVerificationComposeViewModel.initiateFlow() {
    // Cancelling any earlier request leaves at most one fetch running, and storing the new job
    // lets the view model's flow-state collector cancel it later.
    flowJob?.cancel()
    flowJob = viewModelScope.launch {
        _state.update { state -> state.copy(isLoading = true) }

        // The caller must have set zoneId first, or this throws; the view model's collector sets
        // it just before calling initiateFlow.
        val zoneId = requireNotNull(_state.value.zoneId)
        val loggingParams = loggingParamsFactory.createVerificationLoggingParams(
            "NorwegianBankIdVerification",
            "GET_NORWEGIAN_BANK_ID_URI",
            null,
        )
        val result = backend.getNorwegianBankIdVerification(
            zoneId = zoneId,
            eventParams = loggingParams,
        )

        // Loading is cleared before branching, so the spinner goes away on both success and
        // failure.
        _state.update { state -> state.copy(isLoading = false) }

        when (result) {
            is Result2.Success -> {
                val verificationUri = result.value
                // The URI is kept in state before the event goes out, because UriCheckCollector
                // reads it back from uiState when it reports an unsupported URI.
                _state.update { state -> state.copy(verificationUri = verificationUri) }

                _events.emit(
                    NorwegianBankIdVerificationComposeViewModel.Event.InitiateBankIdAuthentication(verificationUri),
                )
            }

            is Result2.Failure -> {
                identityVerificationManager.setFlowState(
                    VerificationState.TerminalError(
                        (result.error as BackendException),
                    ),
                )
            }
        }
    }
}
