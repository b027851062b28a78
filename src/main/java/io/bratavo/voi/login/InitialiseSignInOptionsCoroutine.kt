/*
 * Fetches the sign-in options into the view model state and clears loading, falling back to the
 * defaults on failure. It then records in user settings that the options were initialised.
 */
package io.bratavo.voi.login

import app.result.Result2
import signin.SignInOptions

class InitialiseSignInOptionsCoroutine(private val viewModel: LoginResolutionViewModel) {
    suspend fun run() {
        // The flag passed is true only until a run completes, because the setting is set at the
        // end whatever the result.
        val result = viewModel.backend.fetchSignInOptions(!viewModel.userSettings.hasInitialisedSignInOptions())

        val signInOptions = when (result) {
            is Result2.Success -> result.value
            is Result2.Failure -> {
                val error = result.error
                // The request failed, so show the default sign-in options instead
                SignInOptions.DEFAULT
            }
        }

        viewModel.mutableState.update {
            it?.copy(isLoading = false, signInOptions = signInOptions, termsAndPrivacyText = null)
        }

        viewModel.userSettings.setHasInitialisedSignInOptions(true)
    }
}
