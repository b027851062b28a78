/*
 * Signs in with a Google ID token. It marks the state as loading, reports a start event, calls the
 * backend, and turns the result into one effect. That effect is published after loading is
 * cleared, and failures become a backend-error effect.
 */
package io.bratavo.voi.login

import activation.Activation.ActivationSource
import analytics.GoogleSignInStartedEvent
import app.result.Result2

class GoogleSignInResultCoroutine(private val viewModel: LoginResolutionViewModel, private val idToken: String) {
    suspend fun run() {
        viewModel.mutableState.update {
            // A null state stays null, since copy runs only on a non-null value.
            it?.copy(isLoading = true)
        }

        viewModel.analyticsEventDispatcher.handleEvent(
            GoogleSignInStartedEvent(),
        )

        val loggingParams = viewModel.loggingParamsFactory.create("LoginOptions", "GOOGLE_SIGN_IN", null)

        val result = viewModel.backend.signInWithGoogle(idToken, loggingParams)

        val effect = when (result) {
            is Result2.Success -> viewModel.mapSignInResult(result.value, ActivationSource.GOOGLE)
            is Result2.Failure -> {
                val error = result.error
                LoginResolutionViewModel.Effect.ShowBackendError(
                    viewModel.backendErrorResourceProvider.getErrorTitle(error, null),
                    viewModel.backendErrorResourceProvider.getErrorMessage(error, null),
                )
            }
        }

        viewModel.mutableState.update {
            it?.copy(isLoading = false)
        }

        // Assigned after loading is cleared, so observers see the effect with isLoading false.
        viewModel.mutableEffects.value = effect
    }
}
