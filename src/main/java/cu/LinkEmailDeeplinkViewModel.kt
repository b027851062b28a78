/*
 * Completes an email-link sign-in from a deeplink. It reads the OTP code, email and token from the
 * saved state and sends them to the backend once on creation, and again on each retry. uiState
 * holds a loading flag and an error kind, and events carries one-shot navigation. On success it
 * records an analytics event, passes the returned id to the user router and emits NavigateHome. On
 * failure it records a failure event and stores a retryable or default error with a resolved
 * message, and dismissing that error emits NavigateBack.
 */
package cu

import analytics.EventTracker
import analytics.LinkEmailFailedEvent
import analytics.LinkEmailSucceededEvent
import androidx.lifecycle.SavedStateHandle
import app.user.UserInfoRouter
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import cu.LinkEmailDeeplinkState.LinkEmailDeeplinkError
import app.login.VerificationType
import app.result.Result2
import app.scope.ScopedViewModel

class LinkEmailDeeplinkViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val backend: BackendApi,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val authentication: UserInfoRouter,
    uiCoroutineContext: CoroutineContext,
    private val analyticsEventDispatcher: EventTracker
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * A missing argument becomes an empty string, which is still sent to the backend as it is.
     */
    private val code by lazy { savedStateHandle.get<String>(DeeplinkNavigation.Param.OTP_TOKEN) ?: "" }
    private val email by lazy { savedStateHandle.get<String>(DeeplinkNavigation.Param.EMAIL) ?: "" }
    private val token by lazy { savedStateHandle.get<String>(DeeplinkNavigation.Param.TOKEN) ?: "" }

    private val _uiState = MutableStateFlow(LinkEmailDeeplinkState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<DeeplinkNavigation>()
    val events = _events.asSharedFlow()

    init {
        // Uses the same loading guard as retry, so creating the view model starts the first
        // verification.
        if (!uiState.value.isLoading) doCodeVerification()
    }

    /**
     * Returns the Job from launch; the emit happens in the view model's scope.
     */
    fun onErrorDismissed() = launch {
        _events.emit(DeeplinkNavigation.NavigateBack)
    }

    /** The error dialog's retry: verifies again unless a verification is under way (the tree's click lambda). */
    fun onRetryClicked() {
        if (!uiState.value.isLoading) doCodeVerification()
    }

    private fun doCodeVerification() {
        launch {
            // Sets loading and clears any earlier error before the request, so a retry while
            // loading is ignored and the dialog disappears during the new attempt.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    error = LinkEmailDeeplinkError.NoError
                )
            }

            when (val result = backend.completeSignInLinkingAccount(code, token, VerificationType.EMAIL.type, email)) {
                is Result2.Success -> {
                    analyticsEventDispatcher.track(LinkEmailSucceededEvent())
                    val availablePassId = result.value

                    // The router is called before loading is cleared and before NavigateHome is
                    // emitted.
                    authentication.navigate(availablePassId)
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(DeeplinkNavigation.NavigateHome)
                }
                is Result2.Failure -> {
                    val exception = result.error
                    analyticsEventDispatcher.track(LinkEmailFailedEvent())
                    val errorMessage = backendErrorResourceProvider.resolveErrorMessages(exception as BackendException, null)
                    // Connection, other and unexpected backend failures become RetryableError. Any
                    // other BackendException becomes DefaultError. Both carry the same resolved
                    // message.
                    val errorState = when (exception) {
                        is BackendOtherException,
                        is BackendConnectionException,
                        is UnexpectedBackendException -> LinkEmailDeeplinkError.RetryableError(errorMessage)
                        else -> LinkEmailDeeplinkError.DefaultError(errorMessage)
                    }
                    // Clears loading here too, so the retry guard accepts the next onRetryClicked.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = errorState
                        )
                    }
                }
            }
        }
    }
}
