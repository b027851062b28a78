/*
 * Marks the screen as loading, asks the view model for a fresh code through the request that
 * matches the current verification flow, then clears the loading flag.
 */
package app.login.phoneverification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Requests a new verification code for the current flow while the loading state is shown.
 */
internal class ResendClickedCoroutine(
  private val viewModel: PhoneNumberVerificationViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.isLoading.update { true }
    when (val flow = viewModel.verificationFlow) {
      is PhoneNumberVerificationViewModel.VerificationFlow.AccountCreation ->
        viewModel.getNumberVerificationCodeForAccountCreation(flow)
      is PhoneNumberVerificationViewModel.VerificationFlow.AccountLinking ->
        viewModel.getNumberVerificationCodeForAccountLinking(flow)
    }
    // Reached once the request call above returns, so loading spans that whole request.
    viewModel.isLoading.update { false }
  }
}
