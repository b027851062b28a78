/*
 * Asks the backend for a new email verification code and shows Loading while it waits, without
 * checking the loading state first.
 */
package app.login.linkemail

import app.login.VerificationType
import app.result.NetworkResult2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun LinkEmailViewModel.onResendCodeClicked() {
    launch {
        stateFlow.update { state -> state.copy(dialog = LinkEmailState.Dialog2.Loading) }
        val type = VerificationType.EMAIL.type
        when (val result = backend.startAccountVerification(signInToken, type)) {
            is NetworkResult2.Success -> {
                // The new token replaces linkingToken, so the next continue submits against the
                // fresh code.
                linkingToken = result.value.token
                stateFlow.update { state -> state.copy(dialog = LinkEmailState.Dialog2.NoDialog) }
            }

            is NetworkResult2.Failure -> {
                // On failure the countdown is stopped and set to 0, and the dialog shows the
                // backend's error text.
                resendTimerJob?.cancel()
                stateFlow.update { state ->
                    state.copy(
                        resendTimer = 0,
                        dialog = LinkEmailState.Dialog2.RequestVerificationCodeError(
                            backendErrorResourceProvider.toDialogText(
                                result.error
                            )
                        )
                    )
                }
            }
        }
    }
}
