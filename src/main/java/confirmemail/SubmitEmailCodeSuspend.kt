/*
 * Runs one email-code submission for the view model. It marks the state as loading, tracks the
 * submit and validates the trimmed code. It then calls the backend, tracks success or failure and
 * maps the outcome to a single effect. Finally it clears loading and emits that effect through the
 * view model's sideEffects.
 */
package confirmemail

import analytics.VerificationFailedEvent
import analytics.VerificationSubmittedEvent
import analytics.VerificationSucceededEvent
import app.backend.apicall.errorCode
import app.result.Result2
import confirmemail.ConfirmExistingUserEmailViewModel.EmailVerificationEffect.NavigateToEmailTokenVerificationScreen
import confirmemail.ConfirmExistingUserEmailViewModel.EmailVerificationEffect.ShowBackendError
import confirmemail.ConfirmExistingUserEmailViewModel.EmailVerificationEffect.ShowGenericError
import kotlinx.coroutines.flow.update

internal class SubmitEmailCodeSuspend(
    private val viewModel: ConfirmExistingUserEmailViewModel,
) {
    suspend operator fun invoke() {
        viewModel.uiState.update {
            it.copy(isLoading = true)
        }
        viewModel.analyticsEventDispatcher.track(VerificationSubmittedEvent())
        // Trimming uses the same whitespace rule as isSubmitEnabled, so a code that enabled the
        // button is never empty here.
        val code = viewModel.uiStateFlow.value.emailVerificationCode.trim()
        if (code.isEmpty()) {
            throw IllegalStateException("We shouldn't be here as we don't enable the button if code is blank")
        }

        // Codes that are only "." or ".." are rejected without calling the backend
        if (setOf(".", "..").contains(code)) {
            viewModel.uiState.update {
                it.copy(isLoading = false)
            }
            viewModel.sideEffects.emit(ShowGenericError)
            return
        }

        // The backend receives navKey.args.token as the email, together with the trimmed code.
        val effect = when (val result = viewModel.backend.verifyEmailSignInCode(
            email = viewModel.navKey.args.token,
            code = code,
            viewModel.loggingParamsFactory.create(
                "EmailVerificationCodeInput",
                "EMAIL_VERIFICATION_CODE_SUBMIT",
                null,
            ),
        )) {
            is Result2.Failure -> {
                viewModel.analyticsEventDispatcher.track(VerificationFailedEvent())
                // Any failure that is not a BackendException, or one carrying the
                // invalid-or-expired code, becomes the generic error. For example, a
                // BackendException with any other code gets a title and message resolved by the
                // provider.
                if (result.error !is io.bratavo.common.data.backend.BackendException ||
                    result.error.errorCode == "ErrInvalidOrExpiredEmailCode"
                ) {
                    ShowGenericError
                } else {
                    ShowBackendError(
                        title = viewModel.backendErrorResourceProvider.getTitle(
                            result.error,
                            null,
                        ),
                        message = viewModel.backendErrorResourceProvider.getMessage(
                            result.error,
                            null,
                        ),
                    )
                }
            }
            is Result2.Success -> {
                viewModel.analyticsEventDispatcher.track(VerificationSucceededEvent())
                // The success value becomes the token passed to navigation.
                NavigateToEmailTokenVerificationScreen(token = result.value)
            }
        }
        // Loading is cleared before the emit, because emit can suspend until subscribers receive
        // the effect.
        viewModel.uiState.update {
            it.copy(isLoading = false)
        }
        viewModel.sideEffects.emit(effect)
    }
}
