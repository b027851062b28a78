/*
 * Builds the OTP verification screen state. The loading flag, the entered code, the resend
 * countdown and the dialog come from the caller, and the phone text comes from the view model's
 * verification target.
 */
package app.login.otp

class CreateViewStateAction(private val viewModel: OTPVerificationViewModel) {
    suspend operator fun invoke(isLoading: Boolean, verificationCode: String, secondsLeftBeforeEnablingResend: Int, dialog: OTPVerificationViewModel.DialogState?): OTPVerificationViewModel.State {
        // The when covers both target kinds: account creation calls format() on its phoneNumber,
        // and account linking passes its maskedPhone through unchanged.
        val maskedPhone = when (val target = viewModel.verificationTarget) {
            is OTPVerificationViewModel.VerificationTarget.AccountCreation -> target.phoneNumber.format()
            is OTPVerificationViewModel.VerificationTarget.AccountLinking -> target.maskedPhone
        }
        return OTPVerificationViewModel.State(
            isLoading = isLoading,
            verificationCode = verificationCode,
            phoneNumber = maskedPhone,
            secondsLeftBeforeEnablingResend = secondsLeftBeforeEnablingResend,
            dialog = dialog
        )
    }
}
