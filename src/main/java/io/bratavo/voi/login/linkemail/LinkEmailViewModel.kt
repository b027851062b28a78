/*
 * Verifies a one-time code that the user types to link an email to an account. Codes enter the
 * state through onEmailOtpCodeChanged, and a coroutine started at construction watches the state.
 * When a code passes validation and no error is flagged, the coroutine calls verifyOtp with the
 * linking and sign-in tokens. A successful response stores the tokens, may replace the linking
 * token, and emits an event to open the app. A failure becomes an invalid-code state, an
 * OTP-pending event plus analytics, or a hand-off to the shared errors dispatcher. isEmailLoading
 * is true for the length of each request.
 */
package io.bratavo.voi.login.linkemail

import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import auth.AuthRepository
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import errors.ErrorsDispatcher
import io.bratavo.voi.backend.Backend
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LinkEmailViewModel(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    private val backend: Backend,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val authentication: AuthRepository,
    private val errorsDispatcher: ErrorsDispatcher,
    private val analyticsEventDispatcher: EventTracker,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * These keys are literal strings and must match the argument names the caller passes.
     */
    private val signInToken: String = savedStateHandle.get<String>("signInToken")
        ?: throw IllegalArgumentException("Developer, forgot to pass signInToken?")

    private val maskedEmail: String = savedStateHandle.get<String>("maskedEmail")
        ?: throw IllegalArgumentException("Developer, forgot to pass maskedEmail?")

    /**
     * A var because a successful verification can replace it, and any later verification in the
     * same session then sends the new value.
     */
    private var linkingToken: String = savedStateHandle.get<String>("linkingToken")
        ?: throw IllegalArgumentException("Developer, forgot to pass linkingToken?")

    /**
     * Used only to enable the universal link flag when a phone number is also on file.
     */
    private val maskedPhone: String? = savedStateHandle.get<String>("maskedPhone")

    private val mutableState: MutableStateFlow<LinkEmailState> = MutableStateFlow(
        LinkEmailState(
            maskedEmail = maskedEmail,
            emailError = null,
            emailOtpCode = null,
            isUniversalLinkEnabled = maskedPhone.isNotNullOrEmpty(),
        )
    )
    val state: StateFlow<LinkEmailState> = mutableState.asStateFlow()

    /**
     * No replay or buffer: events emitted while no one collects are lost, so the UI must collect
     * before a verification can finish.
     */
    private val mutableEvents: MutableSharedFlow<LinkEmailEvent> = MutableSharedFlow()
    val events: SharedFlow<LinkEmailEvent> = mutableEvents.asSharedFlow()

    /**
     * Holds the single state-watching coroutine, which lives as long as the view model scope.
     */
    private var submitJob: Job? = null

    init {
        submitJob?.cancel()
        submitJob = launch { LinkEmailRequestCoroutine() }
    }

    /** Takes the typed code, which the flow below verifies; a new code clears the error of the last one. */
    fun onEmailOtpCodeChanged(code: String) {
        mutableState.update { it.copy(emailOtpCode = code, emailError = null) }
    }

    /**
     * combine emits only after both the code and the error flag have produced a value, then again
     * whenever either changes. Because of distinctUntilChanged, retyping the same code does not
     * resend it unless the error flag changed in between.
     */
    private suspend fun LinkEmailRequestCoroutine() =
        combine(
            flow = state.map { it.emailOtpCode }.filterNotNull().distinctUntilChanged(),
            flow2 = state.map { it.isEmailError }.filterNotNull().distinctUntilChanged()
        ) { emailOtpCode: String, emailError: Boolean ->
            Pair(emailOtpCode, emailError)
        }.flowOn(DispatcherIO)
            .onEach {
                // Requests are sent only for a code that passes validateOtpCode while no error is
                // flagged, so a code already marked invalid is not resent.
                if (it.first.validateOtpCode() && !it.second) {
                    // flowOn moves only the upstream mapping to DispatcherIO; this block and the
                    // state updates run in the launching coroutine's context.
                    mutableState.update { state -> state.copy(isEmailLoading = true) }

                    // The code is sent as an Int, so leading zeros are not kept, for example
                    // "012345" becomes 12345.
                    val otpResponse = backend.verifyOtp(
                        linkingToken = linkingToken,
                        otpCode = it.first.toInt(),
                        signInToken = signInToken
                    )
                        .onFailure { error ->
                            when (error) {
                                is BackendError.Unauthorized -> {
                                    // Marks the code invalid, which blocks further requests until
                                    // onEmailOtpCodeChanged clears the error.
                                    mutableState.update {
                                        it.copy(emailError = LinkEmailState.EmailError.Invalid)
                                    }
                                }
                                is BackendError.ServiceUnavailable -> {
                                    // attemptsRemaining is reported as given when positive,
                                    // otherwise as 0, for example 3 stays 3 while null or -1
                                    // becomes 0.
                                    analyticsEventDispatcher.track(
                                        LinkEmailScreenVerifyOtpFailureEvent(
                                            error.attemptsRemaining?.takeIf { attemptsRemaining ->
                                                attemptsRemaining > 0
                                            } ?: 0
                                        )
                                    )
                                    // Suspends until collectors receive the event, so the loading
                                    // flag is not cleared before the UI sees it.
                                    mutableEvents.emit(
                                        LinkEmailEvent.OpenOtpPending(
                                            backendErrorResourceProvider.getErrorMessage(error)
                                        )
                                    )
                                }
                                else -> errorsDispatcher.dispatch(error)
                            }
                        }
                        .valueOrNull

                    // valueOrNull is null on any failure, so a failed request skips token storage
                    // and navigation.
                    if (otpResponse != null) {
                        authentication.setTokens(otpResponse)
                        // The linking token is replaced only when the response also carries a
                        // modifiable access token that is neither null nor empty.
                        if (!otpResponse.modifiableAccessToken.isNullOrEmpty()) {
                            with(otpResponse) {
                                this@with.linkingToken?.let { this@LinkEmailViewModel.linkingToken = it }
                            }
                        }
                        // OpenApp is emitted after every successful verification, whether or not
                        // the linking token changed.
                        mutableEvents
                            .emit(
                                LinkEmailEvent.OpenApp(
                                    analyticsProperties = AuthenticationContextProperties(
                                        verificationMethod = "email",
                                        verificationContext = "magic_email",
                                        verificationLocation = "otp_challenge",
                                    ),
                                )
                            )
                    }
                    // Reached on success and on failure alike, so the loading indicator always
                    // ends after a request.
                    mutableState.update { it.copy(isEmailLoading = false) }
                }
            }
            .collect()
}
