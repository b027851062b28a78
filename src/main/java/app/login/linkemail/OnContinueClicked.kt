/*
 * Sends the entered verification code, the linking token and the sign-in token to finish linking
 * the account by email. Taps are ignored while the state reports loading. On failure it tracks an
 * error event and shows a dialog with the backend's error text. On success it tracks a success
 * event, passes the result to navigation, clears the dialog and emits Dismissed.
 */
package app.login.linkemail

import analytics.AccountLinkError
import analytics.AccountLinkSuccess
import app.login.VerificationType
import app.result.NetworkResult2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun LinkEmailViewModel.onContinueClicked() {
    launch {
        if (stateFlow.value.isLoading) return@launch

        stateFlow.update { state -> state.copy(dialog = LinkEmailState.Dialog2.Loading) }
        val type = VerificationType.EMAIL.type
        when (val result = backend.completeSignInLinkingAccount(stateFlow.value.verificationCode, linkingToken, type, signInToken)) {
            is NetworkResult2.Failure -> {
                analyticsEventDispatcher.track(AccountLinkError())
                stateFlow.update { state ->
                    state.copy(dialog = LinkEmailState.Dialog2.LinkAccountError(backendErrorResourceProvider.toDialogText(result.error)))
                }
            }

            is NetworkResult2.Success -> {
                analyticsEventDispatcher.track(AccountLinkSuccess())
                authentication.navigateWithDefaults(result.value)
                stateFlow.update { state -> state.copy(dialog = LinkEmailState.Dialog2.NoDialog) }

                events.emit(LinkEmailEvent.Dismissed)
            }
        }
    }
}
