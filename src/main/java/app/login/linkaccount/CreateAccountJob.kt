/*
 * Completes the pending sign-in as a new account instead of linking one. It marks the shared state
 * as loading with a loading dialog and calls the backend. On success it clears loading, hands the
 * token to the router and emits the next screen; on failure it shows the resolved backend error
 * instead. While a request runs, the isLoading flag makes any further call return at once.
 */
package app.login.linkaccount

import analytics.LogoutEvent
import app.login.linkaccount.LinkAccountState.DialogState.HiddenDialog
import app.login.linkaccount.LinkAccountState.DialogState.LoadingDialog
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.updateAndGet

internal class CreateAccountJob(private val viewModel: LinkAccountViewModel) {
    suspend operator fun invoke() {
        if (viewModel.state.value.isLoading) return
        viewModel.analyticsEventDispatcher.track(LogoutEvent())
        viewModel.state.updateAndGet { it.copy(dialogState = LoadingDialog, isLoading = true) }
        when (val response = viewModel.backend.completeSignInAsNewAccount(viewModel.accountId)) {
            is Result2.Success -> {
                val token = response.value
                viewModel.state.updateAndGet { it.copy(dialogState = HiddenDialog, isLoading = false) }
                viewModel.authentication.navigate(token)
                // Remote config chooses the next screen: the marketing-consent screen when it asks
                // for consent, otherwise home.
                val event = when (viewModel.remoteConfig.shouldSeekMarketingConsent()) {
                    true -> LinkAccountNavigation.NavigateToMarketingSubscription
                    false -> LinkAccountNavigation.NavigateToHome
                }
                viewModel.events.emit(event)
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
