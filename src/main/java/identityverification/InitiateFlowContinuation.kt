/*
 * Runs one initiation round for the stored zone id. It sets isLoading, asks the backend for a
 * verification URI with logging parameters, then clears isLoading. On success it stores the URI
 * and emits an InitiateCyrazoVerification event for CyrazoUriCollector. On failure it moves the
 * shared flow state to a terminal error carrying the backend error.
 */
package identityverification

import kotlinx.coroutines.flow.update
import app.result.Result2

internal class InitiateFlowContinuation(
    private val viewModel: CyrazoVerificationComposeViewModel,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            _state.update { prev ->
                prev.copy(
                    isLoading = true,
                )
            }

            // Throws IllegalArgumentException if no zone id is stored; isLoading stays true in
            // that case because the reset below is never reached.
            val resolvedZoneId = requireNotNull(_state.value.zoneId)

            val result =
                backend.initiatePayerVerification(
                    zoneId = resolvedZoneId,
                    loggingParams = loggingParamsFactory.create(
                        "CyrazoVerification",
                        "GET_CYRAZO_URI",
                        null,
                    ),
                )

            // Loading is cleared before branching, so it is false on both the success and failure
            // paths.
            _state.update { prev ->
                prev.copy(
                    isLoading = false,
                )
            }

            when (result) {
                is Result2.Success -> {
                    val verificationUri = result.value

                    _state.update { prev ->
                        prev.copy(
                            verificationUri = verificationUri,
                        )
                    }

                    // The URI is stored in state first, so CyrazoUriCollector can read it when
                    // reporting an unsupported URI.
                    _events.emit(
                        CyrazoVerificationComposeViewModel.CyrazoVerificationEvent.InitiateCyrazoVerification(
                            verificationUri = verificationUri,
                        ),
                    )
                }

                is Result2.Failure -> {
                    // On failure, the screen state keeps a null verificationUri and no event is
                    // emitted.
                    identityVerificationManager.updateFlowState(
                        VerificationState.TerminalError(
                            exception = result.error,
                        )
                    )
                }
            }
        }
    }
}
