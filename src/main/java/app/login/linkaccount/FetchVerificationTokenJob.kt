/*
 * Asks the backend to start verifying the account by e-mail or SMS and passes the returned token
 * to a callback. Like account creation, it returns early while isLoading is set and shows a
 * loading dialog during the request. It ends either by hiding the dialog or by replacing it with a
 * resolved error dialog, and both outcomes reset isLoading.
 */
package app.login.linkaccount

import analytics.VerificationTokenRequestedEvent
import app.login.VerificationType
import app.login.linkaccount.LinkAccountState.DialogState.HiddenDialog
import app.login.linkaccount.LinkAccountState.DialogState.LoadingDialog
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.updateAndGet

internal class FetchVerificationTokenJob(
    private val viewModel: LinkAccountViewModel,
    private val request: VerificationType,
    private val onTokenFetched: (String) -> Unit
) {
    suspend operator fun invoke() {
        if (viewModel.state.value.isLoading) return
        viewModel.analyticsEventDispatcher.track(VerificationTokenRequestedEvent())
        viewModel.state.updateAndGet { it.copy(dialogState = LoadingDialog, isLoading = true) }
        when (val response = viewModel.backend.startAccountVerification(viewModel.accountId, request.type)) {
            is Result2.Success -> {
                val verification = response.value
                viewModel.state.updateAndGet { it.copy(dialogState = HiddenDialog, isLoading = false) }
                // The dialog is hidden and loading cleared before the callback runs, so whatever
                // the callback starts sees an idle state.
                onTokenFetched(verification.token)
            }
            is Result2.Failure -> viewModel.state.updateAndGet {
                it.copy(
                    dialogState = LinkAccountState.DialogState.Error(
                        viewModel.backendErrorResourceProvider.resolveErrorMessages(response.error as BackendException, null)
                    ),
                    isLoading = false
                )
            }
        }
    }
}
