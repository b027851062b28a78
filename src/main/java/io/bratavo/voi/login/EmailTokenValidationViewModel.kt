/*
 * Submits an email sign-in token and turns the backend's answer into a one-shot effect for the
 * screen. handleVerificationToken reads the token from the current ViewState, raises isLoading,
 * calls verifyEmailSignInToken and tracks a submit event followed by a success or failure event.
 * On success it stores the returned auth token in the state and hands it to the UserInfoRouter. On
 * failure it maps the error to a retryable error or to a dismissal. The state must be set before
 * the first call, and isLoading is lowered before the effect is published.
 */
package io.bratavo.voi.login

import analytics.EventTracker
import analytics.VerificationFailedEvent
import analytics.VerificationSubmittedEvent
import analytics.VerificationSucceededEvent
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.ui.text.SingleEventLiveData
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoProvider
import app.user.UserInfoRouter
import app.login.LoginErrorMessages
import app.flow3.updateValue

class EmailTokenValidationViewModel(
    uiCoroutineContext: CoroutineContext,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val authentication: UserInfoRouter,
    val authenticationData: UserInfoProvider,
    private val backend: BackendApi,
    private val loggingParamsFactory: ApiEventFactory,
    private val analyticsEventDispatcher: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Receives exactly one effect per completed request, set at the end of the coroutine in
     * handleVerificationToken.
     */
    private val _effects = SingleEventLiveData<Effect>(null)
    val effectsFlow: SingleEventLiveData<Effect> = _effects

    private val _state = MutableLiveData<ViewState>()
    val state: MutableLiveData<ViewState> = _state

    fun handleVerificationToken() {
        // Throws IllegalStateException if no ViewState has been posted yet, so callers must
        // initialise state before submitting.
        val state =
            checkNotNull(this.state.value) { "We expect State to be present at this point" }

        // Skips submission while a request is already marked loading, which prevents duplicate
        // backend calls from repeated taps.
        if (state.isLoading) return

        launch {
            _state.updateValue { it.copy(isLoading = true) }

            analyticsEventDispatcher.track(
                VerificationSubmittedEvent(),
            )

            // Uses the token from the snapshot taken before launch, not a fresh read of state.
            val verificationResponse =
                backend.verifyEmailSignInToken(
                    code = state.verificationToken,
                    loggingParams = loggingParamsFactory.create("VerificationViewModelV2", "EMAIL_VERIFICATION_TOKEN_SUBMIT", null),
                )

            val verificationEffect: Effect =
                when (verificationResponse) {
                    is Result2.Success -> {
                        val verificationData = verificationResponse.value
                        analyticsEventDispatcher.track(VerificationSucceededEvent())
                        _state.updateValue { it.copy(authToken = verificationData.authToken) }
                        // Routing happens inside the coroutine before the Verified effect is
                        // emitted, so the router sees the token first.
                        authentication.navigate(verificationData.authToken)
                        Effect.Verified
                    }
                    is Result2.Failure -> {
                        val networkError = verificationResponse.error
                        analyticsEventDispatcher.track(VerificationFailedEvent())
                        // Connection, other and unexpected backend exceptions count as transient
                        // and offer a retry, while any other error type silently dismisses the
                        // screen.
                        when (networkError) {
                            is BackendOtherException,
                            is BackendConnectionException,
                            is UnexpectedBackendException,
                            -> {
                                Effect.ShowRetryableVerificationError(
                                    errorViewHandler = LoginErrorMessages(
                                        this@EmailTokenValidationViewModel,
                                        networkError))
                            }
                            else -> {
                                Effect.Dismissed
                            }
                        }
                    }
                }
            // Lowered on both branches before the effect is set, so an observer reacting to the
            // effect already sees a non-loading state.
            _state.updateValue { it.copy(isLoading = false) }
            _effects.value = verificationEffect
        }
    }

    sealed class Effect {
        object Verified : Effect()
        object Cancelled : Effect()
        object Dismissed : Effect()
        data class ShowRetryableVerificationError(
            val errorViewHandler: LoginErrorMessages,
        ) : Effect()
    }

    /**
     * authToken stays null until a successful verification copies the backend's token into it.
     */
    data class ViewState(
        val isLoading: Boolean,
        val verificationToken: String,
        val authToken: String?,
    )

    companion object
}
