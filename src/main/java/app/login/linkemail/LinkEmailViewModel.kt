/*
 * Holds the state of the email account-linking screen. Tokens and the masked email and phone are
 * read from the saved state when the view model is built. A state flow carries the dialog, code
 * and resend countdown, and a shared flow carries one-off navigation events. Handlers in this
 * package are written as extensions. They read these fields, call the backend, move the dialog
 * from Loading to a result and emit events. The resend handler also replaces linkingToken and
 * stops the countdown job started here.
 */
package app.login.linkemail

import analytics.EventTracker2
import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import errors.ErrorReporter
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Milliseconds waited before each countdown value is published. With a start of 3, the values 3,
 * 2, 1 and 0 appear at 1, 2, 3 and 4 seconds.
 */
internal const val RESEND_TIMER_TICK_INTERVAL = 1000L

internal class LinkEmailViewModel(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    internal val backend: BackendApi,
    internal val backendErrorResourceProvider: BackendErrorResourceProvider,
    internal val authentication: UserInfoRouter,
    private val errorsDispatcher: ErrorReporter,
    internal val analyticsEventDispatcher: EventTracker2,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * A missing argument fails at construction, because requireNotNull throws
     * IllegalArgumentException with this message.
     */
    internal val signInToken: String = requireNotNull(savedStateHandle["signInToken"]) {
        "Developer, forgot to pass signInToken?"
    }

    /**
     * A var because a resent email code brings a new token, which the continue handler then sends.
     */
    internal var linkingToken: String = requireNotNull(savedStateHandle["linkingToken"]) {
        "Developer, forgot to pass linkingToken?"
    }

    /**
     * May be absent; SMS verification is offered only when it is non-empty.
     */
    internal val maskedPhone = savedStateHandle.get<String>("maskedPhone")

    internal val stateFlow = MutableStateFlow(
        LinkEmailState(
            email = requireNotNull(savedStateHandle["maskedEmail"]) {
                "Developer, forgot to pass maskedEmail?"
            },
            canVerifyUsingSms = maskedPhone.isNotNullOrEmpty()
        )
    )

    val state = stateFlow.asStateFlow()

    /**
     * Has no replay, so an event emitted while nothing collects is dropped.
     */
    internal val events = MutableSharedFlow<LinkEmailEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Kept so the resend failure path can cancel the countdown.
     */
    internal var resendTimerJob: Job? = null

    init {
        resendTimerJob?.cancel()
        // Counts the resend timer down to zero, one step per second.
        resendTimerJob = launch {
            val timerTicks = resendTimerStartSeconds downTo 0
            timerTicks.asFlow()
                .onEach { delay(RESEND_TIMER_TICK_INTERVAL) }
                .collect { stateFlow.update { state -> state.copy(resendTimer = it) } }
        }
    }
}
