/*
 * Turns one-shot login events from the view model into navigation callbacks, a Google sign-in
 * intent launch, or a Klarna sign-in started on the given activity. A single LaunchedEffect keyed
 * on Unit collects eventFlow while this composable stays in composition. Because the effect is
 * never restarted, it keeps the callbacks and arguments captured on first composition, even if
 * later recompositions pass new ones. Klarna results go back to the view model through its launch
 * helper, so its state is updated by the client's callbacks rather than by this composable.
 */
package login

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.klarna.signin.KlarnaSignInClient
import app.login.SignInProvider
import kotlinx.coroutines.launch

@Composable
fun LoginScreenEffect(
    viewModel: LoginViewModel,
    activity: Activity?,
    signInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    signInHelper: SignInProvider,
    onNavigateToHomeScreen: () -> Unit,
    onNavigateToLoginWithPhoneScreen: () -> Unit,
    onNavigateToMarketingSubscriptionScreen: () -> Unit,
    onShowGenericError: () -> Unit,
    onNavigateToLinkAccountScreen: (String?, String?, String) -> Unit,
    onNavigateToDeviceSwitchConfirmationScreen: (source: AuthenticationProvider, ongoingVerificationToken: String) -> Unit,
    klarnaSignInClient: KlarnaSignInClient,

    ) {
    // Collect events from the ViewModel
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives and handles events one at a time, in
        // the order they are emitted.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is LoginViewModel.LoginEvent.NavigateToHome -> onNavigateToHomeScreen()
                LoginViewModel.LoginEvent.NavigateToMarketingSubscription -> onNavigateToMarketingSubscriptionScreen()
                // A cancelled Google sign-in has no screen of its own and is shown through the
                // generic error callback.
                LoginViewModel.LoginEvent.ShowGoogleSignInCancelled -> onShowGenericError()
                is LoginViewModel.LoginEvent.NavigateToSignIn -> {
                    // Trigger Google Sign In Intent
                    signInLauncher.launch(signInHelper.getSignInIntent())
                }

                is LoginViewModel.LoginEvent.InitiateKlarnaSignIn -> {
                    // With no activity, the Klarna event is dropped silently, and no client or
                    // view model call is made.
                    if (activity != null) {
                        // A failed sign-in fails it; a result while loading is dropped; an id token signs in,
                        // a result without one fails the sign-in.
                        val onError = { _: String? -> viewModel.launch { viewModel.klarnaSignInFailed() }; Unit }
                        val onSuccess = { idToken: String?, refreshToken: String? ->
                            if (!viewModel.state.value.isLoading) viewModel.launch {
                                if (idToken != null) viewModel.klarnaSignInResult(idToken, refreshToken) else viewModel.klarnaSignInResultFailure()
                            }
                            Unit
                        }
                        // The secret and country come straight from the event, and the error
                        // lambda is passed before the success lambda.
                        klarnaSignInClient.startSignIn(
                            activity,
                            event.secret,
                            event.country,
                            onError,
                            onSuccess,
                        )
                    }
                }

                is LoginViewModel.LoginEvent.NavigateToDeviceSwitchConfirmationScreen -> onNavigateToDeviceSwitchConfirmationScreen(
                    event.source, event.ongoingVerificationToken
                )

                LoginViewModel.LoginEvent.NavigateToPhoneNumberSignIn -> {
                    onNavigateToLoginWithPhoneScreen()
                }
                is LoginViewModel.LoginEvent.NavigateToLinkAccount -> {
                    // The masked phone and email may be null, while the sign-in token is always
                    // present and goes third.
                    onNavigateToLinkAccountScreen(
                        event.maskedPhone,
                        event.maskedEmail,
                        event.signInToken
                    )
                }
            }
        }
    }
}
