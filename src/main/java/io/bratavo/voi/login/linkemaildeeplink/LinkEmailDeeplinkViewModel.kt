/*
 * Finishes email account linking from a deeplink, with no input from the user. At creation it
 * launches one coroutine that reads the code and tokens from the saved arguments and verifies them
 * with the backend. It then emits a navigation event. A successful response stores the tokens and
 * tracks email verification, and it emits LinkEmailSuccess only when the response carries a
 * modifiable access token. Backend failures and a non-numeric code both emit EnterInApp with an
 * error message. isStarted becomes true once the coroutine finishes.
 */
package io.bratavo.voi.login.linkemaildeeplink

import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import auth.AuthRepository
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import io.bratavo.voi.backend.Backend
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LinkEmailDeeplinkViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val backend: Backend,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val authentication: AuthRepository,
    uiCoroutineContext: CoroutineContext,
    private val analyticsEventDispatcher: EventTracker,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Lazy, so a missing argument throws only when the coroutine first reads it, inside launch
     * rather than during construction.
     */
    private val signInTokenLazy: Lazy<String> = lazy {
        savedStateHandle.get<String>("signInToken")
            ?: throw IllegalArgumentException("Developer, forgot to pass signInToken?")
    }

    private val otpCodeLazy: Lazy<String> = lazy {
        savedStateHandle.get<String>("otpCode")
            ?: throw IllegalArgumentException("Developer, forgot to pass otpCode?")
    }

    private val linkingTokenLazy: Lazy<String> = lazy {
        savedStateHandle.get<String>("linkingToken")
            ?: throw IllegalArgumentException("Developer, forgot to pass linkingToken?")
    }

    val state: StateFlow<LinkEmailDeeplinkState>
    /**
     * isStarted begins false and is set only at the end of the verification coroutine.
     */
    private val mutableState: MutableStateFlow<LinkEmailDeeplinkState> = MutableStateFlow(LinkEmailDeeplinkState(isStarted = false))

    val events: SharedFlow<LinkEmailDeeplinkEvent>
    /**
     * No replay or buffer: an event emitted before the UI subscribes is dropped.
     */
    private val mutableEvents: MutableSharedFlow<LinkEmailDeeplinkEvent> = MutableSharedFlow()

    init {
        // Assigned before the check below reads state, since the val would not be initialised
        // otherwise.
        state = mutableState.asStateFlow()
        events = mutableEvents.asSharedFlow()

        // Reads the fresh state built just above, so verification starts on construction.
        if (!state.value.isStarted) {
            LinkEmailDeeplinkCoroutine()
        }
    }

    // Verifies the OTP code from the deeplink and stores the returned tokens
    private fun LinkEmailDeeplinkCoroutine() = launch {
        // A code that is not a whole number, for example "12a4", becomes null and goes to the
        // generic-error branch without a backend call.
        val otpCode: Int? = otpCodeLazy.value.toIntOrNull()
        val signInToken: String = signInTokenLazy.value
        // Declared nullable although the lazy always yields a non-null value or throws.
        val linkingToken: String? = linkingTokenLazy.value
        val successLinkingToken: String

        if (otpCode != null) {
            val verifyOtpResponse = backend.verifyOtp(
                signInToken = signInToken,
                otpCode = otpCode,
                linkingToken = linkingToken
            )
                .onFailure {
                    // Service-unavailable errors show the backend's own message; every other
                    // failure shows the generic message.
                    when (it) {
                        is BackendError.ServiceUnavailable -> mutableEvents.emit(
                            LinkEmailDeeplinkEvent.EnterInApp(backendErrorResourceProvider.getErrorMessage(it)),
                        )
                        else -> mutableEvents.emit(
                            LinkEmailDeeplinkEvent.EnterInApp(backendErrorResourceProvider.getGenericErrorMessage()),
                        )
                    }

                    // Tracked once for every failed verification, after the navigation event has
                    // been emitted.
                    analyticsEventDispatcher.track(
                        LinkAccountMagicEmailVerifyOtpFailureEvent(
                            errorStringDescription ="universal_link_error"
                            )
                    )
                }
                .valueOrNull

            // Null on failure, so tokens are stored only after a successful verification.
            if (verifyOtpResponse != null) {
                // Tokens are stored and the verification is tracked even when no success event
                // follows.
                authentication.setTokens(verifyOtpResponse)
                analyticsEventDispatcher.track(
                    EmailVerifiedEvent(
                        verificationLocation = VerificationContext.EmailVerificationLocation.SendOtpContext
                            .OTPChallenge,

                        universalLink = true
                    )
                )
                // A successful response without a modifiable access token emits no event, so the
                // screen receives no navigation in that case.
                if (!verifyOtpResponse.modifiableAccessToken.isNullOrEmpty()) {
                    // A null linking token in the response is passed on as an empty string.
                    successLinkingToken = verifyOtpResponse.linkingToken ?: ""
                    mutableEvents.emit(
                        LinkEmailDeeplinkEvent.LinkEmailSuccess(
                            linkingToken = successLinkingToken,
                            analyticsProperties = AuthenticationContextProperties(
                                verificationMethod = "email",
                                verificationContext = VerificationContext.EmailVerificationContext.LinkAccount,
                                verificationLocation = VerificationContext.EmailVerificationLocation.SendOtpContext
                                    .OTPChallenge,
                                universalLink = true,
                            )
                        )
                    )
                }
            }
        } else {
            // Emitted when the deeplink code is not numeric, in place of a backend call.
            mutableEvents.emit(
                LinkEmailDeeplinkEvent.EnterInApp(backendErrorResourceProvider.getGenericErrorMessage()),
            )
        }

        // Runs after every branch, including failures, because onFailure handles errors without
        // throwing.
        mutableState.update { it.copy(isStarted = true) }
    }
}
