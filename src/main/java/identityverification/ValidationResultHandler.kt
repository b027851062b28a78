/*
 * Turns the SDK's outcome callbacks into view-model updates, and each one clears loading and
 * tracks an analytics event. Success asks for the INCODE verification status to be polled through
 * eventChannel. Cancel and error instead start a coroutine on the view model that waits 100 ms and
 * then returns to the ready screen.
 */
package identityverification

import analytics.AxisDragState
import analytics.EndRideClickAction
import analytics.SessionIdEvent2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ValidationResultHandler(
    private val viewModel: DocumentViewModel
) : ValidationResultListener {
    override fun onSuccess() {
        viewModel._uiState.update { it.copy(isLoading = false) }
        viewModel.analyticsTracker.track(EndRideClickAction())
        viewModel.eventChannel.trySend(
            VerificationState.PollVerificationStatus(IdentityProvider.INCODE)
        )
    }

    override fun onUserCancelled() {
        viewModel._uiState.update { it.copy(isLoading = false) }
        viewModel.analyticsTracker.track(AxisDragState())
        viewModel.launch {
            delay(100)
            viewModel.returnToReady()
        }
    }

    override fun onError(message: String?) {
        viewModel._uiState.update { it.copy(isLoading = false) }
        // The error message is passed to the event as given, including null.
        viewModel.analyticsTracker.track(SessionIdEvent2(message, 1))
        viewModel.launch {
            delay(100)
            viewModel.returnToReady()
        }
    }
}
