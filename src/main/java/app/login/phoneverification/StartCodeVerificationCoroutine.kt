/*
 * Shows the loading state, verifies the code given at construction through the call matching the
 * current verification flow, then clears loading, so each instance checks one fixed code.
 */
package app.login.phoneverification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Verifies the entered code for the current flow while the loading state is shown.
 */
internal class StartCodeVerificationCoroutine(
  private val viewModel: PhoneNumberVerificationViewModel,
  private val code: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.isLoading.update { true }
    // Account creation sends its verification token and phone number with the code; account
    // linking sends its sign-in and linking tokens.
    when (val flow = viewModel.verificationFlow) {
      is PhoneNumberVerificationViewModel.VerificationFlow.AccountCreation ->
        viewModel.verifyNumberForAccountCreation(code, flow.verificationToken, flow.phoneNumber)
      is PhoneNumberVerificationViewModel.VerificationFlow.AccountLinking ->
        viewModel.verifyNumberForAccountLinking(code, flow.signInToken, flow.linkingToken)
    }
    viewModel.isLoading.update { false }
  }
}
