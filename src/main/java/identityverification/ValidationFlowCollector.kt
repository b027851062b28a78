/*
 * Collects verification states from a flow and stores a usable verification config in the view
 * model. Every emitted value first switches the screen to LoadingState. Only an
 * InitiateSelectedMethodVerification holding an IncodeVerification moves it further: the item and
 * zoneId are saved, then PaymentSheetResultState is set. Any other value leaves LoadingState in
 * place.
 */
package identityverification

import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ValidationFlowCollector<T>(
    private val viewModel: DocumentViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a VerificationState; after
        // it, value is smart-cast for the when.
        value as VerificationState
        viewModel.setState(LoadingState)
        when (value) {
            is VerificationState.InitiateSelectedMethodVerification -> {
                when (value.verificationItem) {
                    is VerificationItem.IncodeVerification -> {
                        // A config without pending checks, or a document check without documents, is invalid.
                        if (!value.verificationItem.pendingChecks.isNotEmpty() || (value.verificationItem.pendingChecks.contains(
                                RequiredCheck.DOCUMENT_CHECK
                            ) && value.verificationItem.supportedDocuments.isEmpty())
                        ) {
                            viewModel.errorReporter.report(
                                NonFatalError.InvalidIdValidationConfig(NonFatalError.IdentityProvider.INCODE)
                            )
                            // For example, pendingChecks {DOCUMENT_CHECK} with no supported
                            // documents is reported as non-fatal and ends with a TerminalError
                            // carrying no error, while LoadingState stays set.
                            viewModel.eventChannel.trySend(VerificationState.TerminalError(null))
                            return
                        }
                        // Saved before the state change, so fetchSdkToken can later read both
                        // fields through requireNotNull.
                        viewModel._uiState.update {
                            it.copy(
                                incodeVerification = value.verificationItem,
                                zoneId = value.zoneId
                            )
                        }
                        viewModel.setState(PaymentSheetResultState)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
