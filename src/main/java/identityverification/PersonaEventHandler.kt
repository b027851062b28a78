/*
 * Passes verification outcomes to ConsentSheetViewModel and logs one analytics event for each.
 * Success sends VerificationCompleted right away. Cancel and error first clear isLoading and then
 * run the view model's matching handler.
 */
package identityverification

import analytics.IdentityVerificationCancelledEvent
import analytics.IdentityVerificationFailedEvent
import analytics.IdentityVerificationSucceededEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PersonaEventHandler(
    private val viewModel: ConsentSheetViewModel,
) : ValidationResultListener {
    override fun onSuccess() {
        viewModel.analytics.log(IdentityVerificationSucceededEvent())
        viewModel.events.send(ConsentSheetState.VerificationCompleted(VerificationProvider.IXSAFEN))
    }

    override fun onUserCancelled() {
        viewModel.analytics.log(IdentityVerificationCancelledEvent())
        viewModel.uiState.update { it.copy(isLoading = false) }
        // The call is launched in viewModelScope, so this callback returns at once and the work
        // stops if the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.onVerificationCancelled() }
    }

    override fun onError(errorMessage: String) {
        viewModel.analytics.log(IdentityVerificationFailedEvent(0))
        viewModel.uiState.update { it.copy(isLoading = false) }
        viewModel.viewModelScope.launch { viewModel.onVerificationFailed() }
    }
}
