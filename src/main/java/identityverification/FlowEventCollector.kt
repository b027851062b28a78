/*
 * Checks the consent sheet states it receives and updates PersonaComposeViewModel. Every value
 * first emits Started. A usable PersonaVerification item is stored in uiState with its zone id and
 * then emits Completed. An unusable one is logged and sent to errorsDispatcher as a TerminalError.
 * Other states and item kinds get only Started.
 */
package identityverification

import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FlowEventCollector(private val viewModel: PersonaComposeViewModel) : FlowCollector<ConsentSheetState> {
    override suspend fun emit(value: ConsentSheetState) {
        viewModel.emit(PersonaComposeViewModel.ViewEvent.Started)
        val verificationState = value
        if (verificationState is ConsentSheetState.InitiateSelectedMethodVerification) {
            val item = verificationState.verificationItem
            if (item is VerificationMethod.PersonaVerification) {
                // An item is usable when it has at least one pending check and, if DOCUMENT_CHECK
                // is pending, at least one supported document. For example, pending checks of
                // {DOCUMENT_CHECK} with no documents fail.
                if (!item.pendingChecks.isEmpty() &&
                    (!item.pendingChecks.contains(VerificationCheck.DOCUMENT_CHECK) || !item.supportedDocuments.isEmpty())
                ) {
                    viewModel.uiState.update {
                        it.copy(
                            verificationItem = item,
                            timeZone = verificationState.zoneId,
                        )
                    }
                    viewModel.emit(PersonaComposeViewModel.ViewEvent.Completed)
                    return
                }
                viewModel.errorLogger.log(NonFatalError.InvalidIdValidationConfig(NonFatalError.IdentityProvider.PERSONA))
                viewModel.errorsDispatcher.send(ConsentSheetState.TerminalError(null))
            }
        }
    }
}
