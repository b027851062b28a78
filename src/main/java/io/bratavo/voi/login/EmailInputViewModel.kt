/*
 * Holds the email-entry screen's state and one-shot effects in LiveData, and turns a backend
 * request for an email verification link into an effect for the screen. The suspend function
 * builds logging params, calls the backend, and maps success to navigation with a session token or
 * failure to an error title and message.
 */
package io.bratavo.voi.login

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import auth.AuthRepository
import app.scope.ScopedViewModel as BaseViewModel
import config.RemoteConfig
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import io.bratavo.voi.backend.Backend
import result.AsyncResult
import app.backend.apicall.BackendErrorResourceProvider
import logging.LoggingParamsFactory
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

class EmailInputViewModel(
    private val authentication: AuthRepository,
    private val backend: Backend,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val remoteConfig: RemoteConfig,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    data class State(
        val isLoading: Boolean,
        val email: String,
        val token: String
    )

    sealed class Effect {
        data class ShowEmailConfirmationDialog(val email: String) : Effect()
        object DismissDialog : Effect()
        object NavigateToTokenEntry : Effect()
        data class NavigateToExistingUserScreen(
            val emailVerificationSessionToken: String
        ) : Effect()

        data class ShowBackendError(
            val title: String,
            val message: String
        ) : Effect()

        object NavigateBack : Effect()
    }

    private val emailPattern: Pattern =
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

    /**
     * The public effects property is this same instance, so values posted here reach observers.
     */
    private val effectsSource = SingleLiveEvent<Effect>(null)
    val effects: SingleLiveEvent<Effect> = effectsSource

    private val stateSource = MutableLiveData<State>()
    val state: MutableLiveData<State> = stateSource

    /**
     * Returns the effect instead of posting it, so the caller must dispatch it.
     */
    suspend fun sendEmailVerificationLink(email: String): Effect {

        val loggingParams = loggingParamsFactory.create(
            "EmailInput",
            "GET_EMAIL_VERIFICATION_LINK",
            null
        )

        val linkResult = backend.requestEmailVerificationLink(
            email,
            loggingParams
        )

        return when (linkResult) {
            is AsyncResult.Success -> {
                // The success value becomes the email verification session token for the next
                // screen.
                Effect.NavigateToExistingUserScreen(linkResult.value)
            }
            is AsyncResult.Failure -> {
                // Title and message both come from the same backend error.
                Effect.ShowBackendError(
                    title = backendErrorResourceProvider.title(linkResult.error, null),
                    message = backendErrorResourceProvider.message(linkResult.error, null)
                )
            }
        }
    }
}
