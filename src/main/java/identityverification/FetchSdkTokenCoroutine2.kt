/*
 * Fetches an SDK token from the backend and turns the view model's pending checks into a consent
 * UI state. The loading flag is on only while the backend call runs. A failure sets a
 * TerminalError flow state, and a success builds a Simple or ExpandedSheetState from the token,
 * its configuration and the supported documents. Before run is called, the view model's current
 * state must already hold a token and the ixsafen requirements.
 */
package identityverification

import kotlinx.coroutines.flow.update
import app.result.Result2

/**
 * Fetches the Ixsafen SDK token and resolves the UI state from the pending checks.
 */
internal class FetchSdkTokenCoroutine2(private val viewModel: IxsafenVerificationComposeViewModel) {
    
    
    suspend fun run() {
        viewModel.state.update {
            it.copy(isLoading = true)
        }
        
        // If no token is stored, this throws IllegalArgumentException before the backend call, and
        // isLoading stays true.
        val token = requireNotNull(viewModel.currentState().token)
        
        val response = viewModel.backend.fetchBillingDetails(
            token,
            viewModel.loggingParamsFactory.create("IxsafenVerification", "GET_IXSAFEN_VERIFICATION_TOKEN", null)
        )
        
        viewModel.state.update {
            it.copy(isLoading = false)
        }
        
        when (response) {
            is Result2.Failure -> {
                // A failure leaves the UI state unchanged and passes the backend error to the flow
                // state holder.
                val error =
                    VerificationState2.TerminalError(response.error)
                
                viewModel.flowStateHolder.setFlowState(error)
            }
            is Result2.Success -> {
                val newState: IxsafenVerificationComposeViewModel.ConsentUiState = run {
                    val sdkToken = response.value
                    val ixsafenContainer = requireNotNull(viewModel.currentState().ixsafenRequirements)
                    val checks = ixsafenContainer.pendingChecks
                    // When both DOCUMENT_CHECK and FACE_CHECK are pending, the document branch
                    // wins. With neither pending, error throws IllegalStateException.
                    when {
                        checks.contains(CheckType.DOCUMENT_CHECK) -> {
                            val defaultDoc = DocumentCapture.GENERIC
                            // Only a set holding exactly GENERIC gives a Simple state that
                            // preselects it. For example, {GENERIC, X} gives a sheet listing only
                            // X, and an empty set gives a sheet with no options.
                            if (ixsafenContainer.supportedDocuments == setOf(defaultDoc)) {
                                IxsafenVerificationComposeViewModel.ConsentUiState.Simple(sdkToken.token, sdkToken.configuration, defaultDoc)
                            } else {
                                IxsafenVerificationComposeViewModel.ConsentUiState.ExpandedSheetState(
                                    sdkToken.token,
                                    sdkToken.configuration,
                                    requireNotNull(viewModel.currentState().ixsafenRequirements).supportedDocuments.filter { it != defaultDoc }.map { doc ->
                                        // Icon drawable and label per document type, by ordinal
                                        val (iconRes, label) = when (doc.ordinal) {
                                            // A supported document with an ordinal above 5 reaches
                                            // the else branch and throws.
                                            0 -> Pair(2131231342, viewModel.stringProvider.getString(2132017927))
                                            1 -> Pair(2131231344, viewModel.stringProvider.getString(2132020678))
                                            2 -> Pair(2131231343, viewModel.stringProvider.getString(2132018888))
                                            3 -> Pair(2131231345, viewModel.stringProvider.getString(2132021120))
                                            4 -> Pair(2131231347, viewModel.stringProvider.getString(2132022320))
                                            5 -> Pair(2131231346, viewModel.stringProvider.getString(2132022136))
                                            else -> error("Can't be here since generic document is already filtered out")
                                        }
                                        DocumentOption(iconRes, label, doc)
                                    }
                                )
                            }
                        }
                        // When only a face check is pending, the Simple state gets no document.
                        checks.contains(CheckType.FACE_CHECK) ->
                            IxsafenVerificationComposeViewModel.ConsentUiState.Simple(sdkToken.token, sdkToken.configuration, null)
                        else -> error("Unsupported ixsafen check")
                    }
                }
                
                viewModel.setUiState(newState)
            }
        }
    }
    
    
}
