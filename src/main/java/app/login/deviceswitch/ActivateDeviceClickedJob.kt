/*
 * Runs the device-switch confirmation. It marks the state as loading, then calls switchDevice with
 * the view model's source, token and logging params. On success it hands the new auth token to
 * authentication and emits DeviceSwitchConfirmed. On failure it emits DeviceChangeLimitReached or
 * stores the error in state.
 */
package app.login.deviceswitch

import app.backend.apicall.errorCode
import app.login.deviceswitch.DeviceSwitchViewModel.NavigationEvent
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

internal suspend fun ActivateDeviceClickedJob(viewModel: DeviceSwitchViewModel) {

    viewModel.stateFlow.update { it.copy(isLoading = true) }

    val activationSource = viewModel.activationSource.value

    when (val backendResult = viewModel.backend.switchDevice(activationSource, viewModel.token,
        viewModel.loggingParamsFactory.create("DeviceSwitchConfirmation", "DEVICE_SWITCH_CONFIRMED", null))) {
        is Result2.Success -> {
            viewModel.authentication.navigate(backendResult.value.authToken)

            viewModel.eventChannel.emit(NavigationEvent.DeviceSwitchConfirmed)
        }
        is Result2.Failure -> {
            val error = backendResult.error as BackendException
            when {
                // Only this error code becomes navigation; any other failure is kept in state as
                // activationError for the UI.
                error.errorCode == "ErrTooManyDeviceChanges" ->
                    viewModel.eventChannel.emit(NavigationEvent.DeviceChangeLimitReached)
                else ->
                    viewModel.stateFlow.update { it.copy(activationError = error) }
            }
        }
    }

    viewModel.stateFlow.update { it.copy(isLoading = false) }
}
