/*
 * Holds the dependencies and observable state used by the activateDeviceContinuation extension.
 * The backend, router, error text provider and logging factory are public properties so that the
 * extension can reach them. State lives in one MutableLiveData, and one-shot outcomes are emitted
 * through a SingleEventLiveData.
 */
package app.login

import app.backend.apicall.BackendErrorResourceProvider
import app.backend.apicall.ApiEventFactory
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import app.user.UserInfoRouter
import androidx.lifecycle.MutableLiveData
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext

class DeviceSwitchConfirmationViewModel(
    val authentication: UserInfoRouter,
    val backend: BackendApi,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    companion object {}

    sealed class UiEvent {
        data class ShowBackendError(val title: String, val message: String) : UiEvent()
        object TooManyDeviceChanges : UiEvent()
        object DeviceActivated : UiEvent()
    }

    /**
     * value is the string passed to the backend as the activation source.
     */
    enum class ActivationSource(val value: String) {
        SMS("sms"), GOOGLE("google"), KLARNA("klarna")
    }

    data class UiState(
        val isLoading: Boolean,
        val source: ActivationSource,
        val token: String,
        val activationError: UiEvent.ShowBackendError?
    )

    /**
     * It starts empty, so the continuation's copy calls produce null until some UiState is set.
     */
    val mutableState: MutableLiveData<UiState> = MutableLiveData()
    /**
     * This is the same object as mutableState, not a read-only view.
     */
    val state: MutableLiveData<UiState> = mutableState
    val events: SingleEventLiveData<UiEvent> = SingleEventLiveData(null)
}
