/*
 * Resends the OTP code for the current verification target, keeping isLoading true until the
 * matching suspending resend call returns.
 */
package app.login.otp

import kotlinx.coroutines.flow.update

internal suspend fun OTPVerificationViewModel.resendClick() {
    isLoading.update { true }
    when (val target = verificationTarget) {
        is OTPVerificationViewModel.VerificationTarget.AccountCreation -> resendCode(target)
        is OTPVerificationViewModel.VerificationTarget.AccountLinking -> resendAccountLinkingCode(target)
    }
    isLoading.update { false }
}
