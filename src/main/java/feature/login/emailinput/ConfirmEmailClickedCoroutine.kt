package feature.login.emailinput

import analytics.EmailVerifiedEvent
import app.login.EmailCodeState
import app.login.VerificationComplete
import app.result.Result2
import app.user.UserInfoRouter

internal class ConfirmEmailClickedCoroutine(
    private val viewModel: EmailInputViewModel,
) {
    /**
     * Submits the email currently in the view state, then routes on the outcome: a code is still
     * needed, the email is verified, or the request failed and an error dialog is shown.
     */
    suspend fun run() {
        val email = viewModel.viewState.state.value.email
        val result = viewModel.loginRepository.sendVerificationEmail(
            viewModel.loginArgs.session.id,
            email,
            viewModel.loggingParamsFactory.create(
                "EmailInput",
                "EMAIL_SUBMIT",
                null,
            ),
        )
        // Cleared before branching, so the submitting flag is reset on both Success and Failure.
        viewModel.isSubmitting.value = false

        when (result) {
            is Result2.Success -> {
                when (result.value) {
                    // Matched by equality, not by type, unlike VerificationComplete below.
                    EmailCodeState -> viewModel.sendEmailVerificationLink()
                    is VerificationComplete -> {
                        UserInfoRouter.navigateWithDefaults(
                            viewModel.authentication,
                            (result.value as VerificationComplete).authToken,
                            email,
                        )
                        // Tracked only once the router has been given the token and email.
                        viewModel.analyticsTracker.track(EmailVerifiedEvent())
                        if (viewModel.userSettings.isMarketingSubscriptionEnabled()) {
                            viewModel.event.emit(EmailInputViewModel.NavigationEvent.NavigateToMarketingSubscription)
                        } else {
                            viewModel.event.emit(EmailInputViewModel.NavigationEvent.NavigateToHome)
                        }
                    }
                    else -> throw IllegalStateException("This api should return either email verification required or verification complete")
                }
            }
            is Result2.Failure -> viewModel.dialogState.value =
                EmailInputViewModel.EmailInputDialogState.ShowError(result.error)
        }
    }
}
