/*
 * Runs OTP code verification inside a loading flag: it sets isLoading, dispatches on the
 * verification target's kind to the account creation or account linking check with that target's
 * tokens, then clears isLoading once the suspending check returns.
 */
package app.login.otp

import kotlinx.coroutines.flow.update

internal suspend fun OTPVerificationViewModel.startCodeVerification(code: String) {
    isLoading.update { true }
    when (val target = verificationTarget) {
        is OTPVerificationViewModel.VerificationTarget.AccountCreation -> verifyNumberForAccountCreation(
            otpCode = code,
            verificationToken = target.verificationToken,
            phoneNumber = target.phoneNumber
        )
        is OTPVerificationViewModel.VerificationTarget.AccountLinking -> verifyNumberForAccountLinking(
            otpCode = code,
            signInToken = target.signInToken,
            linkingToken = target.linkingToken
        )
    }
    isLoading.update { false }
}
