/*
 * Tracks HideLoadingEvent, then emits ShowGoogleSignInCancelled to the screen.
 */
package login

import analytics.HideLoadingEvent

suspend fun LoginViewModel.klarnaSignInFailed() {
    analyticsEventDispatcher.track(HideLoadingEvent())
    events.emit(LoginViewModel.LoginEvent.ShowGoogleSignInCancelled)
}
