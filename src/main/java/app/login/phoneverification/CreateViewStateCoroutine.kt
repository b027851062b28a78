/*
 * Builds the screen's view state by pairing the caller's four inputs with a phone number taken
 * from the view model's current verification flow, not from the inputs.
 */
package app.login.phoneverification

/**
 * Combines the loading flag, entered text, resend countdown and dialog state into the screen's view state.
 */
internal class CreateViewStateCoroutine(
  private val viewModel: PhoneNumberVerificationViewModel
) : suspend (
  Boolean,
  String,
  Int,
  PhoneNumberVerificationViewModel.DialogState
) -> PhoneNumberVerificationViewModel.ViewState {

  override suspend fun invoke(
    isCodeSendAllowed: Boolean,
    phoneNumber: String,
    resendCountdown: Int,
    errorState: PhoneNumberVerificationViewModel.DialogState
  ): PhoneNumberVerificationViewModel.ViewState {
    // Account creation shows its number passed through formatted(); account linking shows its
    // number unchanged.
    val displayedNumber =
      when (val flow = viewModel.verificationFlow) {
        is PhoneNumberVerificationViewModel.VerificationFlow.AccountCreation ->
          flow.phoneNumber.formatted()
        is PhoneNumberVerificationViewModel.VerificationFlow.AccountLinking ->
          flow.phoneNumber
      }
    // Arguments are positional: the displayed number goes second and the entered phoneNumber
    // fourth.
    return PhoneNumberVerificationViewModel.ViewState(
      isCodeSendAllowed,
      displayedNumber,
      resendCountdown,
      phoneNumber,
      errorState
    )
  }
}
