/*
 * Runs device activation for the confirmation view model. It first marks the state as loading,
 * then calls the backend to switch device using the state's source value and token. The result is
 * turned into a one-shot UI event: on success the returned auth token goes to authentication
 * navigation, the "ErrTooManyDeviceChanges" failure gets its own event, and any other failure is
 * also saved in state as a backend error. Loading is cleared before the event is posted.
 */
package app.login

import app.backend.apicall.errorCode
import app.result.Result2

internal suspend fun DeviceSwitchConfirmationViewModel.activateDeviceContinuation(state: DeviceSwitchConfirmationViewModel.UiState) {
    // State is only written when it actually changes, so observers aren't notified needlessly.
    val loadingState = mutableState.value?.copy(isLoading = true)
    if (mutableState.value != loadingState) mutableState.value = loadingState
    // The source is sent as its string value, so for example ActivationSource.SMS is sent as
    // "sms".
    val event = when (val result = backend.switchDevice(state.source.value, state.token, loggingParamsFactory.create("DeviceSwitchConfirmation", "DEVICE_SWITCH_CONFIRMED", null))) {
        is Result2.Success -> {
            authentication.navigateWithDefaults(result.value.authToken)
            DeviceSwitchConfirmationViewModel.UiEvent.DeviceActivated
        }
        is Result2.Failure -> if (result.error.errorCode() == "ErrTooManyDeviceChanges") {
            DeviceSwitchConfirmationViewModel.UiEvent.TooManyDeviceChanges
        } else {
            val title = backendErrorResourceProvider.errorTitle(result.error, null)
            val message = backendErrorResourceProvider.errorMessage(result.error, null)
            // If state was never set, copy yields null, null equals null, and nothing is written,
            // but the event below is still emitted.
            val errorState = mutableState.value?.copy(activationError = DeviceSwitchConfirmationViewModel.UiEvent.ShowBackendError(title, message))
            if (mutableState.value != errorState) mutableState.value = errorState
            DeviceSwitchConfirmationViewModel.UiEvent.ShowBackendError(title, message)
        }
    }
    val idleState = mutableState.value?.copy(isLoading = false)
    if (mutableState.value != idleState) mutableState.value = idleState
    // The event is posted last, so observers reacting to it already see isLoading false.
    events.value = event
}
