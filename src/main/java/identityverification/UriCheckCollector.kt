/*
 * Handles view-model events. A BankID URI that the platform-supplied check accepts advances the
 * shared flow state to polling the Norwegian BankID status. A URI it rejects is reported as a
 * non-fatal error, and the flow state becomes a terminal error with no exception.
 */
package identityverification

import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.flow.FlowCollector

internal class UriCheckCollector(
    private val isSupportedUri: (String) -> Boolean,
    private val viewModel: NorwegianBankIdVerificationComposeViewModel,
) : FlowCollector<NorwegianBankIdVerificationComposeViewModel.Event> {
    override suspend fun emit(value: NorwegianBankIdVerificationComposeViewModel.Event) {
        when (value) {
            is NorwegianBankIdVerificationComposeViewModel.Event.InitiateBankIdAuthentication -> {
                val verificationUri = value.verificationUri
                if (isSupportedUri(verificationUri)) {
                    viewModel.identityVerificationManager.setFlowState(
                        VerificationState.PollVerificationStatus(IdentityProvider.NORWEGIAN_BANK_ID),
                    )
                } else {
                    viewModel.errorsDispatcher.reportNonFatal(
                        NonFatalError.UnsupportedIdVerificationUri(
                            viewModel.uiState.value.verificationUri,
                            NonFatalError.UnsupportedIdVerificationUri.IdVerificationProvider.NORWEGIAN_BANK_ID,
                        ),
                    )
                    // A null cause separates this case from backend failures, which carry their
                    // BackendException.
                    viewModel.identityVerificationManager.setFlowState(VerificationState.TerminalError(null))
                }
            }
        }
    }
}
