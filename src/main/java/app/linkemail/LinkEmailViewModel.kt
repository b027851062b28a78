/*
 * Holds the state for linking an email. The route arguments supply the sign-in token, the linking
 * token, the masked email and the masked phone, and the first state carries the email and whether
 * SMS verification is offered. Dialog and code-input callbacks update the state directly, while
 * other actions launch coroutines on the scoped view model. A single job tracks the resend
 * countdown, and the old countdown is cancelled before any new one starts.
 */
package app.linkemail

import app.backend.apicall.BackendErrorResourceProvider
import app.login.linkemail.LinkEmailEvent
import app.login.linkemail.LinkEmailState
import io.bratavo.voi.observability.errors.NonFatalError
import app.user.UserInfoRouter
import app.scope.ScopedViewModel
import analytics.EventTracker
import errors.ErrorReporter
import io.bratavo.voi.backend.BackendApi
import login.LoginDestination
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LinkEmailViewModel constructor(
  uiCoroutineContext: CoroutineContext,
  route: LoginDestination.LinkEmailScreen,
  backend: BackendApi,
  backendErrorResourceProvider: BackendErrorResourceProvider,
  authentication: UserInfoRouter,
  errorsDispatcher: ErrorReporter,
  analyticsEventDispatcher: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {
  internal val backend: BackendApi = backend
  internal val backendErrorResourceProvider: BackendErrorResourceProvider = backendErrorResourceProvider
  internal val authentication: UserInfoRouter = authentication
  private val errorsDispatcher: ErrorReporter = errorsDispatcher
  internal val analyticsEventDispatcher: EventTracker = analyticsEventDispatcher
  internal val routeToken: String
  internal var linkingToken: String
  /**
   * This value is set from the route's maskedPhone. It decides whether the SMS option is shown,
   * and it is the number handed to the confirm dialog.
   */
  internal val initialEmail: String?
  internal val state: MutableStateFlow<LinkEmailState>
  public val uiState: StateFlow<LinkEmailState>
  internal val eventChannel: MutableSharedFlow<LinkEmailEvent>
  public val events: SharedFlow<LinkEmailEvent>
  /**
   * This job holds the countdown that is running, and it is replaced on each resend so only one
   * timer counts at a time.
   */
  internal var job: Job? = null

  init {
    val args = route.args
    routeToken = args.signInToken
    linkingToken = args.linkingToken
    initialEmail = args.maskedPhone
    val canVerifyUsingSms = initialEmail.isNotNullOrEmpty()
    val maskedEmail = args.maskedEmail
    // The first state sets only the masked email and the SMS flag; every other field keeps its
    // LinkEmailState default.
    state = MutableStateFlow(LinkEmailState(email = maskedEmail, canVerifyUsingSms = canVerifyUsingSms))
    uiState = state.asStateFlow()
    // The flow is created with no replay and no extra buffer, so an event emitted while nothing is
    // collecting is not kept for a later collector.
    eventChannel = MutableSharedFlow()
    events = eventChannel.asSharedFlow()
    job?.cancel(null)
    // Starts the countdown before a new code may be requested
    job = launch { startResendCodeTimer() }
  }

  fun dismissDialog() {
    state.update { it.copy(dialog = LinkEmailState.DialogState.NoDialog) }
  }

  /** Keeps the typed code while it has at most 6 characters. */
  fun onVerificationCodeChanged(newText: String) {
    // A longer input is dropped whole rather than cut down, so pasting "1234567" leaves the
    // previous code in place.
    if (newText.length <= 6) state.update { it.copy(verificationCode = newText) }
  }

  /** Restarts the countdown and asks for a new code (ignored while loading). */
  fun onResendCodeClicked() {
    // The loading check comes before the timer restart, so a click during loading neither resets
    // the countdown nor sends a request.
    if (state.value.isLoading) return
    job?.cancel()
    job = launch { startResendCodeTimer() }
    // The request runs in its own coroutine, so the countdown runs alongside it rather than after
    // it.
    launch { resendCode() }
  }

  fun onContinueClicked() {
    launch { continueWithCode() }
  }

  /** Asks to confirm the masked phone before an SMS code is sent; without one, reports it and stays. */
  fun onVerifyWithSmsClicked() {
    val phone = initialEmail
    // The screen draws the SMS button only when this value is non-empty. This branch therefore
    // covers a click that arrives without a phone, and it shows no dialog.
    if (phone.isNullOrEmpty()) errorsDispatcher.reportNonFatal(NonFatalError.VerifyWithSmsRequestedWithoutMaskedPhone)
    else state.update { it.copy(dialog = LinkEmailState.DialogState.ConfirmPhoneNumber(phone)) }
  }

  fun onPhoneNumberConfirmClicked() {
    launch { confirmPhoneNumber() }
  }

  /**
   * Cancel does nothing beyond closing the dialog.
   */
  fun onPhoneNumberCancelClicked() = dismissDialog()

  /**
   * Creates the view model for one route, whose arguments supply every token and masked value read
   * in init.
   */
  interface Factory {
    fun create(route: LoginDestination.LinkEmailScreen): LinkEmailViewModel
  }
}
