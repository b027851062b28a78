/*
 * Submits a user-typed email verification code and reports the outcome as a one-shot effect.
 * onSubmitEmailCodeClicked raises isLoading, tracks an event and trims the code. It rejects "."
 * and ".." locally and sends any other code with the session token to verifyEmailSignInCode.
 * Success yields a navigation effect carrying the returned token. Failure yields either an
 * invalid-code effect or a titled backend error. A blank code is treated as an impossible state
 * and throws.
 */
package io.bratavo.voi.login

import analytics.EmailVerificationSucceededEvent
import analytics.EventTracker
import analytics.InsuranceClosed
import analytics.TutorialFinished
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import apicall.errorCode
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.ui.text.SingleEventLiveData
import app.result.Result2
import app.scope.ScopedViewModel

class EmailVerificationCodeInputViewModel(
    private val backend: BackendApi,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    private val _state = MutableLiveData<ViewState>()
    val stateLiveData: MutableLiveData<ViewState> = _state

    private val _effects = SingleEventLiveData<Effect>(null)
    val effectsFlow: SingleEventLiveData<Effect> = _effects

    /**
     * Works from the ViewState passed in rather than the stored one, and returns the launched Job.
     */
    fun onSubmitEmailCodeClicked(state: ViewState) = launch {
        _state *= { it.copy(isLoading = true) }

        analyticsEventDispatcher.track(TutorialFinished())
        // Surrounding whitespace is dropped before every check and before sending, for example "
        // 4821 " becomes "4821".
        val codeTrimmed = state.emailVerificationCode.trim().toString()

        // The UI is expected to disable submission for blank input, so a blank code reaches
        // error(), which throws IllegalStateException inside the coroutine.
        if (codeTrimmed.isNotEmpty()) {
            // Dot-only codes are rejected locally without calling the backend
            if (codeTrimmed in listOf(".", "..")) {
                // The local rejection path also lowers loading before emitting, matching the
                // backend path.
                _state *= { it.copy(isLoading = false) }
                _effects.value = Effect.InvalidOrExpiredCode
            } else {
                val verificationSessionToken = state.emailVerificationSessionToken
                val addressesResponse =
                    backend.verifyEmailSignInCode(
                        verificationToken = verificationSessionToken,
                        emailVerificationCode = codeTrimmed,
                        logging = loggingParamsFactory("EmailVerificationCodeInput", "EMAIL_VERIFICATION_CODE_SUBMIT", null),
                    )

                val verificationEffect: Effect =
                    when (addressesResponse) {
                        is Result2.Success -> {
                            val emailToken = addressesResponse.value
                            analyticsEventDispatcher.track(EmailVerificationSucceededEvent())
                            Effect.NavigateToEmailTokenVerificationScreen(token = emailToken)
                        }
                        is Result2.Failure -> {
                            val networkError = addressesResponse.error
                            analyticsEventDispatcher.track(InsuranceClosed())
                            // Only this exact backend error code is shown as an invalid or expired
                            // code. Every other failure falls through to the generic error text.
                            if (networkError.errorCode == "ErrInvalidOrExpiredEmailCode") {
                                Effect.InvalidOrExpiredCode
                            } else {
                                // Both title and message come from the same provider for the same
                                // error, with no extra context argument.
                                val title = backendErrorResourceProvider.errorTitle(networkError, null)
                                val message = backendErrorResourceProvider.errorMessage(networkError, null)
                                Effect.ShowBackendError(title = title, message = message)
                            }
                        }
                    }
                // Loading is cleared before the effect is published so the screen is interactive
                // again when it handles the result.
                _state *= { it.copy(isLoading = false) }
                _effects.value = verificationEffect
            }
        } else error("We shouldn't be here as we don't enable the button if code is blank")
    }

    sealed class Effect {
        data class NavigateToEmailTokenVerificationScreen(
            val token: String,
        ) : Effect()
        data class ShowBackendError(val title: String, val message: String) : Effect()
        object InvalidOrExpiredCode : Effect()
    }

    data class ViewState(
        val isLoading: Boolean,
        val emailVerificationSessionToken: String,
        val emailVerificationCode: String,
    )

    companion object
}
