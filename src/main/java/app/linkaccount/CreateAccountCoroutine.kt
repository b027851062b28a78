/*
 * Creates a new account from the view model's sign-in token: it shows a loading dialog and calls
 * the backend. On failure it shows the mapped error message; on success it hides the dialog,
 * passes the result to navigation and emits a follow-up event.
 */
package app.linkaccount

import analytics.LogoutEvent
import app.result.Result2
import kotlinx.coroutines.flow.update

suspend fun LinkAccountViewModel.onCreateAccountClicked() {
    // Drops repeat clicks while a request runs; isLoading is cleared in both outcomes below.
    if (state.value.isLoading) return
    analyticsEventDispatcher.track(LogoutEvent())

    state.update {
        it.copy(
            dialogState = LinkAccountState.DialogState.Loading,
            isLoading = true,
        )
    }

    when (val result = backend.completeSignInAsNewAccount(signInToken)) {
        is Result2.Failure -> state.update {
            it.copy(
                dialogState = LinkAccountState.DialogState.Error(
                    message = backendErrorResourceProvider.getErrorMessage(
                        error = result.error,
                        context = null,
                    )),
                isLoading = false,
            )
        }

        is Result2.Success -> {
            state.update {
                it.copy(
                    dialogState = LinkAccountState.DialogState.Hidden,
                    isLoading = false,
                )
            }
            authentication.navigateWithDefaults(
                data = result.value,
            )
            when {
                // Remote config chooses Completed when marketing consent should be sought,
                // otherwise Verified.
                remoteConfig.shouldSeekMarketingConsent() -> _eventsFlow.emit(LinkState.Completed)
                else -> _eventsFlow.emit(LinkState.Verified)
            }
        }
    }
}
