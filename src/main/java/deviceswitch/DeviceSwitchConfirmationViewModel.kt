/*
 * Drives the confirmation step of a device switch: a click runs the backend switch call in a
 * coroutine, and its outcome reaches the screen through two channels. Lasting status (loading,
 * last activation error) lives in a StateFlow that the UI observes. One-off outcomes (switch done,
 * too many device changes) go out as events on a SharedFlow. The dismiss handler clears the stored
 * error, so the error dialog's lifetime follows the state.
 */
package deviceswitch

import app.backend.apicall.ApiEventFactory
import app.backend.apicall.errorCode
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.LoginDestination
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoRouter

class DeviceSwitchConfirmationViewModel(
    val navKey: LoginDestination.DeviceSwitchConfirmationScreen,
    val authentication: UserInfoRouter,
    val backend: BackendApi,
    val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    data class State(
        val isLoading: Boolean = false,
        val activationError: BackendException? = null,
    )

    private val uiState = MutableStateFlow(State())

    val uiStateFlow = uiState.asStateFlow()

    sealed class ViewEvent {
        object TooManyDeviceChangesEvent : ViewEvent()
        object DeviceSwitchedEvent : ViewEvent()
    }

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the event,
     * and an event sent while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<ViewEvent>()

    val eventsFlow = events.asSharedFlow()

    fun onActivateDeviceClicked() {
        launch {
            // Set before the call and cleared only at the end of the coroutine, after either
            // branch finishes, so navigation and event emission both happen while still loading.
            uiState.update { it.copy(isLoading = true) }
            // The sign-in's source and token, as the app's device switch sends them.
            val response = backend.switchDevice(
                navKey.args.source.value,
                navKey.args.token,
                loggingParamsFactory.create(
                    "DeviceSwitchConfirmation",
                    "DEVICE_SWITCH_CONFIRMED",
                    null,
                ),
            )
            when (response) {
                is Result2.Success -> {
                    authentication.navigate(
                        response.value.authToken,
                    )
                    events.emit(ViewEvent.DeviceSwitchedEvent)
                }
                is Result2.Failure -> {
                    // Too many device changes is reported as an event, any other error is kept in the state.
                    if ((response.error as? BackendException)?.errorCode != "ErrTooManyDeviceChanges") {
                        // Reached for any failure other than too many device changes; a failure
                        // whose error is not a BackendException stores null here, leaving no error
                        // to show.
                        uiState.update {
                            it.copy(activationError = response.error as? BackendException)
                        }
                    } else {
                        events.emit(ViewEvent.TooManyDeviceChangesEvent)
                    }
                }
            }
            uiState.update { it.copy(isLoading = false) }
        }
    }

    /** The error dialog's button or an outside tap (DeviceSwitchingScreen) hides the dialog. */
    fun onErrorDialogDismissed() = uiState.update { it.copy(activationError = null) }

    /**
     * Builds the view model for one navigation key, and that key supplies the source and token the
     * switch call sends.
     */
    fun interface Factory {
        fun create(
            navKey: LoginDestination.DeviceSwitchConfirmationScreen,
        ): DeviceSwitchConfirmationViewModel
    }

    companion object
}
