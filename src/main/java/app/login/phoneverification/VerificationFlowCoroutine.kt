/*
 * Collects the view model's navigation events and routes each kind to one callback: home goes to
 * onVerified, device switch confirmation to onEvent, and email verification to onError.
 */
package app.login.phoneverification

import app.login.deviceswitch.DeviceSwitchViewModel.ActivationSource

suspend fun verificationFlowCoroutine(
    viewModel: PhoneNumberVerificationCodeViewModel,
    onVerified: (Boolean) -> Unit,
    onEvent: (ActivationSource, String) -> Unit,
    onError: (String) -> Unit,
) {
    // collect suspends until the flow ends or the calling coroutine is cancelled.
    viewModel.navigationEvents.collect { event ->
        when (event) {
            is PhoneNumberVerificationCodeViewModel.NavigationEvent.NavigateToHome -> onVerified(event.nextDestination)
            is PhoneNumberVerificationCodeViewModel.NavigationEvent.NavigateToDeviceSwitchConfirmation -> onEvent(event.matchedAsActivationSource, event.ongoingVerificationToken)
            is PhoneNumberVerificationCodeViewModel.NavigationEvent.NavigateToEmailVerification -> onError(event.ongoingVerificationToken)
        }
    }
}
