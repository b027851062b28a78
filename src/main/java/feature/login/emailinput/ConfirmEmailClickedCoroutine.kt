/*
 * Submits the trimmed email from the view state to the sign-in backend and routes on the result.
 * When the backend asks for a code screen, a verification link is requested. A completed
 * verification hands the token to authentication, tracks the event and navigates to marketing
 * consent or home. A failure shows an error dialog.
 */
package feature.login.emailinput

import analytics.EmailVerifiedEvent
import app.login.CodeScreenState
import app.login.VerificationComplete
import app.result.Result2
import io.bratavo.common.data.backend.BackendException

internal class ConfirmEmailClickedCoroutine(
    private val viewModel: EmailInputViewModel,
) {
    suspend fun run() {
        val email = viewModel.viewState.value.email.trim()
        val result = viewModel.backend.submitSignInEmail(
            viewModel.token,
            email,
            viewModel.loggingParamsFactory.create(
                "EmailInput",
                "EMAIL_SUBMIT",
                null,
            ),
        )
        // Cleared before branching so the submitting indicator stops on success and failure alike.
        viewModel.isSubmitting.value = false

        when (result) {
            is Result2.Success -> {
                when (result.value) {
                    // The backend wants the email verified, so sending a verification link is the
                    // next step.
                    CodeScreenState -> viewModel.requestVerificationLink()
                    is VerificationComplete -> {
                        viewModel.authentication.navigate(result.value.authToken)
                        viewModel.analyticsEventDispatcher.track(EmailVerifiedEvent())
                        if (viewModel.remoteConfig.shouldSeekMarketingConsent()) {
                            viewModel.events.emit(EmailInputViewModel.NavigationEvent.NavigateToMarketingSubscriptionScreen)
                        } else {
                            viewModel.events.emit(EmailInputViewModel.NavigationEvent.NavigateToHomeScreen)
                        }
                    }
                    else -> throw IllegalStateException("This api should return either email verification required or verification complete")
                }
            }
            is Result2.Failure -> viewModel.dialogState.value =
                EmailInputViewModel.EmailInputDialogState.ShowError(result.error as BackendException)
        }
    }
}
