/*
 * Starts account verification for the chosen verification type and shows a loading dialog
 * meanwhile. On failure the dialog shows the mapped error; on success it hides and the returned
 * token goes to the caller's callback.
 */
package app.linkaccount

import analytics.BrazeEventQ1
import app.login.VerificationType
import app.result.Result2
import kotlinx.coroutines.flow.update

suspend fun LinkAccountViewModel.fetchVerificationToken(
    input: VerificationType,
    onTokenFetched: (String) -> Unit,
) {
    // Returns early while any request is loading, so a second tap starts no second verification.
    if (state.value.isLoading) return

    analyticsEventDispatcher.track(BrazeEventQ1())

    state.update {
        it.copy(
            dialogState = LinkAccountState.DialogState.Loading,
            isLoading = true,
        )
    }

    when (val result = backend.startAccountVerification(signInToken, input.type)) {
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
            val token = result.value.token
            state.update {
                it.copy(
                    dialogState = LinkAccountState.DialogState.Hidden,
                    isLoading = false,
                )
            }
            // Called after the state is reset, so the callback runs with a hidden, non-loading
            // dialog.
            onTokenFetched(token)
        }
    }
}
