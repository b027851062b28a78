/*
 * Exchanges a Klarna auth code with the backend and routes the screen according to the sign-in
 * outcome. The loading flag in _uiState is turned on before the backend call and turned off after
 * the result is handled. A failure is shown as a backend error. A success branches on the returned
 * single-sign-on state into device-switch confirmation, a finished sign-in or account linking, and
 * each branch emits one navigation event.
 */
package login

import analytics.AppBackgroundEvent
import analytics.HideLoadingEvent
import analytics.KlarnaSignInEvent
import analytics.SignInSuccessEvent
import app.login.SingleSignOnLinkAccountRequired
import app.login.SingleSignOnManualActivationRequired
import app.login.SingleSignOnVerificationComplete
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

suspend fun LoginViewModel.klarnaSignInResult(authCode: String, state: String?) {
    // Set before the suspending backend call so the screen shows progress while it runs.
    _uiState.update { it.copy(isLoading = true) }
    analyticsEventDispatcher.track(AppBackgroundEvent())

    when (val result = backend.signInWithKlarna(authCode, state)) {
        is Result2.Failure -> {
            analyticsEventDispatcher.track(HideLoadingEvent())
            // This cast only succeeds when the failure's error is a BackendException.
            showBackendError(result.error as BackendException)
        }
        is Result2.Success -> {
            when (val linkAccountState = result.value) {
                is SingleSignOnManualActivationRequired -> {
                    analyticsEventDispatcher.track(KlarnaSignInEvent())
                    events.emit(
                        LoginViewModel.LoginEvent.NavigateToDeviceSwitchConfirmationScreen(
                            ongoingVerificationToken = linkAccountState.ongoingVerificationToken,
                            source = AuthenticationProvider.KLARNA
                        )
                    )
                }

                is SingleSignOnVerificationComplete -> {
                    analyticsEventDispatcher.track(SignInSuccessEvent())
                    // The token is passed on before either navigation event below is emitted.
                    authentication.navigate(linkAccountState.authToken)
                    when {
                        // The marketing consent is only for new users, and only while the remote flag
                        // is on.
                        linkAccountState.isNewUser && remoteConfig.shouldSeekMarketingConsent() -> {
                            events.emit(LoginViewModel.LoginEvent.NavigateToMarketingSubscription)
                        }

                        else -> events.emit(LoginViewModel.LoginEvent.NavigateToHome)
                    }
                }

                is SingleSignOnLinkAccountRequired -> {
                    // Account linking passes the sign-in token and the masked email and phone to
                    // the next screen.
                    events.emit(
                        LoginViewModel.LoginEvent.NavigateToLinkAccount(
                            linkAccountState.signInToken,
                            linkAccountState.emailMask,
                            linkAccountState.phoneMask
                        )
                    )
                }

                else -> throw IllegalStateException("We should never be here since we already check for validity in network layer mapper")
            }
        }
    }
    // Reached after every branch that returns normally.
    _uiState.update { it.copy(isLoading = false) }
}
