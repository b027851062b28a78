/*
 * Completes a Klarna sign-in from a code and state pair. It marks the state as loading, reports a
 * background event and calls fetchCityInfo. Success maps through mapSignInResult with the Klarna
 * activation source, and failure becomes a backend-error effect published after loading is
 * cleared.
 */
package io.bratavo.voi.login

import app.login.LinkAccountState
import activation.Activation.ActivationSource
import analytics.AppBackgroundEvent
import analytics.HideLoadingEvent
import io.bratavo.common.data.backend.BackendException
import app.result.Result2

class KlarnaSignInResultCoroutine(
    private val viewModel: LoginResolutionViewModel,
    private val code: String,
    private val state: String,
) {
    suspend fun run() {
        viewModel.mutableState.update {
            it?.copy(isLoading = true)
        }
        viewModel.analyticsEventDispatcher.handleEvent(AppBackgroundEvent())
        val result: Result2<LinkAccountState> = viewModel.backend.fetchCityInfo(code, state)
        val effect = when (result) {
            is Result2.Success -> viewModel.mapSignInResult(result.value, ActivationSource.KLARNA)
            is Result2.Failure -> {
                val error = result.error
                // Sent only on the failure path; success reports no hide-loading event here.
                viewModel.analyticsEventDispatcher.handleEvent(HideLoadingEvent())
                LoginResolutionViewModel.Effect.ShowBackendError(
                    viewModel.backendErrorResourceProvider.getErrorTitle(error, null),
                    viewModel.backendErrorResourceProvider.getErrorMessage(error, null),
                )
            }
        }
        // A null state stays null, since copy runs only on a non-null value.
        viewModel.mutableState.update {
            it?.copy(isLoading = false)
        }
        viewModel.mutableEffects.value = effect
    }
}
