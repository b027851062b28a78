/*
 * Starts SMS verification for the sign-in token when the user chooses to verify by phone. Taps are
 * ignored while the state reports loading. A failure shows an error dialog. Success clears the
 * dialog and emits a navigation event carrying both tokens and the masked phone.
 */
package app.login.linkemail

import app.login.VerificationType
import app.result.NetworkResult2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun LinkEmailViewModel.onPhoneNumberConfirmClicked() {
    launch {
        if (stateFlow.value.isLoading) return@launch

        stateFlow.update { state -> state.copy(dialog = LinkEmailState.Dialog2.Loading) }
        val type = VerificationType.SMS.type
        when (val result = backend.startAccountVerification(signInToken, type)) {
            is NetworkResult2.Failure -> stateFlow.update { state ->
                state.copy(dialog = LinkEmailState.Dialog2.RequestVerificationCodeError(backendErrorResourceProvider.toDialogText(result.error)))
            }

            is NetworkResult2.Success -> {
                stateFlow.update { state -> state.copy(dialog = LinkEmailState.Dialog2.NoDialog) }
                events.emit(LinkEmailEvent.NavigateToVerifyPhoneNumber(signInToken, result.value.token, maskedPhone.orEmpty()))
            }
        }
    }
}
