/*
 * Declares observable state and one-shot events for a confirmation step. State carries a loading
 * flag, the authentication method and a token. Events report cancellation, completion, or a
 * backend error with a title and message.
 */
package io.bratavo.voi.login

import androidx.lifecycle.MutableLiveData
import auth.AuthRepository
import io.bratavo.voi.backend.Backend
import kotlin.coroutines.CoroutineContext
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import support.BackendErrorResourceProvider
import support.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel

internal class DeviceSwitchConfirmationViewModel(
    private val authentication: AuthRepository,
    private val backend: Backend,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val loggingParamsFactory: LoggingParamsFactory,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Each method carries a lowercase string value that is separate from the enum constant's name;
     * for example, GOOGLE has the value "google".
     */
    enum class AuthMethod(val value: String) {
        SMS("sms"),
        GOOGLE("google"),
        KLARNA("klarna")
    }

    internal data class State(
        val isLoading: Boolean,
        val source: AuthMethod,
        val token: String
    )
    private val stateLiveData = MutableLiveData<State>()
    /**
     * state is the same MutableLiveData instance as stateLiveData, so whatever is posted through
     * one is seen through the other. It holds no value until a State is posted.
     */
    val state = stateLiveData
    private val eventChannel = SingleLiveEvent<Event>()
    val events = eventChannel

    internal sealed class Event {
        object Cancelled : Event()
        object Done : Event()
        data class ShowBackendError(val title: String, val message: String) : Event()
    }
}
