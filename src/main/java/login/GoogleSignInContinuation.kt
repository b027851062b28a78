/*
 * Tracks a Google sign-in event, then emits navigation to the sign-in screen.
 */
package login

import analytics.GoogleSignInEvent

suspend fun LoginViewModel.proceedWithGoogleSignIn() {
    analyticsEventDispatcher.track(GoogleSignInEvent())
    events.emit(LoginViewModel.LoginEvent.NavigateToSignIn)
}
