/*
 * Reacts to flow states for ConsentSheetViewModel and prepares the consent sheet when a chosen
 * method is about to start. Every emitted state first sets the UI to Loading. Only
 * InitiateSelectedMethodVerification changes the UI after that, so all other states leave the
 * sheet in Loading.
 */
package identityverification

import io.bratavo.voi.observability.errors.NonFatalError

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class VerificationStateCollector(private val viewModel: ConsentSheetViewModel) :
    FlowCollector<VerificationState2> {
    /**
     * Flow collection calls emit one value at a time, so states are handled in the order they are
     * emitted.
     */
    override suspend fun emit(value: VerificationState2) {
        viewModel.setUiState(ConsentSheetViewModel.ConsentUiState.Loading)

        // An UnknownVerification item also stays in Loading, because its branch does nothing.
        if (value is VerificationState2.InitiateSelectedMethodVerification) {
            when (value.verificationItem) {
                is VerificationItem.IxsafenVerification -> {
                    // The config is invalid without pending checks, or with a document check but no supported documents
                    if (value.verificationItem.pendingChecks.isEmpty() ||
                        (value.verificationItem.pendingChecks.contains(RequiredCheck.DOCUMENT_CHECK) &&
                            value.verificationItem.supportedDocuments.isEmpty())
                    ) {
                        // An invalid Ixsafen config is reported as non-fatal and ends the flow with
                        // a null error.
                        viewModel.nonFatalErrorReporter.dispatch(
                            io.bratavo.voi.observability.errors.NonFatalError.InvalidIdValidationConfig(
                                NonFatalError.VerificationProvider.IXSAFEN
                            )
                        )
                        // The flow ends through flowStateHolder, while the sheet's UI state stays
                        // Loading.
                        viewModel.flowStateHolder.setFlowState(
                            VerificationState2.TerminalError(
                                null
                            )
                        )
                    } else {
                        // The item and zoneId are saved first, so they are already in the sheet
                        // state when the UI switches to ConsentPrompt.
                        viewModel.sheetState.update {
                            it.copy(
                                ixsafenVerification = value.verificationItem,
                                zoneId = value.zoneId
                            )
                        }
                        viewModel.setUiState(ConsentSheetViewModel.ConsentUiState.ConsentPrompt)
                    }
                }

                is VerificationItem.UnknownVerification -> {}
            }
        }
    }
}
