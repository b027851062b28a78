package app.login.linkemail

import app.backend.apicall.BackendErrorResourceProvider

internal data class LinkEmailState(
    val email: String,
    val verificationCode: String,
    val resendTimer: Long,
    val dialog: Dialog2,
    val canVerifyUsingSms: Boolean
) {

    /**
     * Starts each screen with an empty code and the full countdown of resendTimerStartSeconds
     * (15).
     */
    constructor(email: String, dialog: Dialog2 = Dialog2.NoDialog, canVerifyUsingSms: Boolean) : this(
        email = email,
        verificationCode = "",
        resendTimer = resendTimerStartSeconds,
        dialog = dialog,
        canVerifyUsingSms = canVerifyUsingSms
    )

    /**
     * These flags are computed once per instance, so copy() refreshes them along with the fields
     * they read.
     */
    val hasVerificationCode = verificationCode.isNotEmpty()

    /**
     * True only at exactly 0, the last value the countdown in LinkEmailViewModel writes.
     */
    val timerExpired = resendTimer == 0L

    val isLoading = dialog is Dialog2.Loading

    /**
     * Only one dialog can be shown at a time, and Loading doubles as the busy flag.
     */
    sealed class Dialog2 {

        object NoDialog : Dialog2()

        object Loading : Dialog2()

        data class LinkAccountError(val error: BackendErrorResourceProvider.DialogText) : Dialog2()

        data class RequestVerificationCodeError(val error: BackendErrorResourceProvider.DialogText) : Dialog2()

        data class ConfirmPhoneNumber(val phone: String) : Dialog2()
    }
}
