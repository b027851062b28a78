/*
 * Backs the device-switch screen. The sign-in token and activation source come from the saved
 * state. UI state (loading and the last activation error) is exposed as a StateFlow, and one-off
 * navigation results as a SharedFlow. A click launches ActivateDeviceClickedJob, which writes both
 * flows through their internal mutable versions. Dismissing the error dialog clears the error.
 */
package app.login.deviceswitch

import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.ApiEventFactory
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DeviceSwitchViewModel(
    savedStateHandle: SavedStateHandle,
    internal val authentication: UserInfoRouter,
    internal val backend: BackendApi,
    internal val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Both arguments are read once at construction, and a missing one makes creating the view
     * model throw.
     */
    internal val token: String = savedStateHandle["token"]
        ?: throw IllegalArgumentException("Developer, forgot to pass signInToken?")
    internal val activationSource: ActivationSource = savedStateHandle["device_activation_source"]
        ?: throw IllegalArgumentException("Developer, forgot to pass verification source?")

    data class State(val isLoading: Boolean = false, val activationError: BackendException? = null)

    internal val stateFlow = MutableStateFlow(State())
    val uiState = stateFlow.asStateFlow()

    /**
     * value is the string sent to switchDevice, not the enum name.
     */
    enum class ActivationSource(val value: String) {
        SMS("sms"),
        GOOGLE("google"),
        KLARNA("klarna")
    }

    /**
     * This flow has no replay or buffer, so emit waits for active collectors, and an event sent
     * while none is subscribed is lost.
     */
    internal val eventChannel = MutableSharedFlow<NavigationEvent>()
    val events = eventChannel.asSharedFlow()

    sealed class NavigationEvent {
        object DeviceSwitchConfirmed : NavigationEvent()
        object DeviceChangeLimitReached : NavigationEvent()
    }

    /** Moves the rider's account to this device (ActivateDeviceClickedJob). */
    fun onActivateDeviceClicked() {
        // Each call starts a separate job in this view model's coroutine scope.
        launch { ActivateDeviceClickedJob(this@DeviceSwitchViewModel) }
    }

    /** Only the activation error is cleared; the rest of the state is kept. */
    fun onErrorDialogDismissed() {
        stateFlow.update { it.copy(activationError = null) }
    }

    companion object
}
