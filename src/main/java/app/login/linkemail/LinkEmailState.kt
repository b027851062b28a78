/*
 * Holds the e-mail linking screen's data: the address, the typed code, the resend countdown, the
 * open dialog and whether SMS verification is offered. The derived flags are computed when each
 * instance is built, so a copy() with a new code, timer or dialog updates them too.
 */
package app.login.linkemail

import app.backend.apicall.BackendErrorResourceProvider

/** The resend countdown's start, in seconds. */
internal const val resendTimerStartSeconds: Long = 15

internal data class LinkEmailState(
    val email: String,
    val verificationCode: String,
    val resendTimer: Long,
    val dialog: DialogState,
    val canVerifyUsingSms: Boolean
) {

    /**
     * A fresh state has an empty code and a countdown at the full 15 seconds.
     */
    constructor(email: String, dialog: DialogState = DialogState.NoDialog, canVerifyUsingSms: Boolean) : this(
        email = email,
        verificationCode = "",
        resendTimer = resendTimerStartSeconds,
        dialog = dialog,
        canVerifyUsingSms = canVerifyUsingSms
    )

    val hasVerificationCode = verificationCode.isNotEmpty()

    /**
     * Only exactly 0 counts as expired; a negative value would not.
     */
    val timerExpired = resendTimer == 0L

    val isLoading = dialog is DialogState.Loading

    sealed class DialogState {

        object NoDialog : DialogState()

        object Loading : DialogState()

        data class LinkAccountError(val error: BackendErrorResourceProvider.DialogText) : DialogState()

        data class RequestVerificationCodeError(val error: BackendErrorResourceProvider.DialogText) : DialogState()

        data class ConfirmPhoneNumber(val phone: String) : DialogState()
    }
}
