/*
 * Routes each event from the view model's event stream to the next flow state. If the caller's
 * predicate accepts the URI, the shared flow state moves to polling with the Cyrazo embed
 * resolver. Otherwise, it reports a non-fatal error and ends the flow in a terminal error.
 */
package identityverification

import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.flow.FlowCollector

internal class CyrazoUriCollector(
    private val isSupportedUri: (String) -> Boolean,
    private val viewModel: CyrazoVerificationComposeViewModel,
) : FlowCollector<CyrazoVerificationComposeViewModel.CyrazoVerificationEvent> {
    override suspend fun emit(value: CyrazoVerificationComposeViewModel.CyrazoVerificationEvent) {
        // InitiateCyrazoVerification is the only event subtype. Any other type would throw
        // ClassCastException here.
        val event = value as CyrazoVerificationComposeViewModel.CyrazoVerificationEvent.InitiateCyrazoVerification
        // The predicate comes from CyrazoVerificationScreenContinuation. This collector never
        // opens the URI itself; it only changes the shared flow state.
        if (isSupportedUri(event.verificationUri)) {
            viewModel.run {
                identityVerificationManager.updateFlowState(
                    VerificationState.PollVerificationStatus(
                        embedResolver = EmbedResolver.CYRAZO,
                    )
                )
            }
        } else {
            // The reported URI is read from the view model's state rather than from the event, so
            // it reflects whatever InitiateFlowContinuation last stored there.
            val currentState = viewModel.state.value
            viewModel.run {
                errorsDispatcher.reportNonFatal(
                    error = NonFatalError.UnsupportedIdVerificationUri(
                        uri = currentState?.verificationUri,
                        provider = NonFatalError.UnsupportedIdVerificationUri.IdVerificationProvider.CYRAZO,
                    ),
                )
                // The terminal error carries no exception here, unlike the backend-failure path in
                // InitiateFlowContinuation.
                identityVerificationManager.updateFlowState(
                    VerificationState.TerminalError(null)
                )
            }
        }
    }
}
