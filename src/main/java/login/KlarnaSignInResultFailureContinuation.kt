/*
 * Tracks HideLoadingEvent, then emits ShowGoogleSignInCancelled, the same steps as
 * klarnaSignInFailed.
 */
package login

import analytics.HideLoadingEvent

suspend fun LoginViewModel.klarnaSignInResultFailure() {
    analyticsEventDispatcher.track(HideLoadingEvent())
    events.emit(LoginViewModel.LoginEvent.ShowGoogleSignInCancelled)
}
