package app.linkemail

import app.backend.apicall.BackendErrorResourceProvider
import app.login.linkemail.LinkEmailEvent
import app.login.linkemail.LinkEmailState
import app.user.UserInfoRouter
import app.scope.ScopedViewModel
import analytics.EventTracker
import errors.ErrorReporter2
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

/**
 * Holds the state for linking an email: the masked email, code entry, the resend countdown and the
 * optional SMS route. The tokens are read once from the route arguments.
 */
internal class LinkEmailViewModel constructor(
  uiCoroutineContext: CoroutineContext,
  route: LoginDestination.LinkEmailScreen,
  backend: BackendApi,
  backendErrorResourceProvider: BackendErrorResourceProvider,
  authentication: UserInfoRouter,
  errorsDispatcher: ErrorReporter2,
  analyticsEventDispatcher: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {
  private val backend: BackendApi = backend
  private val backendErrorResourceProvider: BackendErrorResourceProvider = backendErrorResourceProvider
  internal val authentication: UserInfoRouter = authentication
  private val errorsDispatcher: ErrorReporter2 = errorsDispatcher
  private val analyticsEventDispatcher: EventTracker = analyticsEventDispatcher
  private val routeToken: String
  private var linkingToken: String?
  private val initialEmail: String?
  private val _uiState: MutableStateFlow<LinkEmailState>
  public val uiState: StateFlow<LinkEmailState>
  private val _events: MutableSharedFlow<LinkEmailEvent>
  public val events: SharedFlow<LinkEmailEvent>
  /**
   * The running resend countdown, cancelled before a new one is assigned.
   */
  private var job: Job? = null

  init {
    val args = route.args
    routeToken = args.signInToken
    linkingToken = args.linkingToken
    initialEmail = args.maskedPhone
    // SMS verification is offered only when this value is neither null nor empty.
    val canVerifyUsingSms = initialEmail.isNotNullOrEmpty()
    val maskedEmail = args.maskedEmail
    _uiState = MutableStateFlow(LinkEmailState(email = maskedEmail, canVerifyUsingSms = canVerifyUsingSms))
    uiState = _uiState.asStateFlow()
    // There is no replay. An event emitted while nothing is collecting is lost, so the screen must
    // be collecting for navigation to happen.
    _events = MutableSharedFlow()
    events = _events.asSharedFlow()
    job?.cancel(null)
    // Starts the countdown before a new code may be requested
    job = launch { runResendCodeTimer() }
  }

  /**
   * Returns to NoDialog and keeps every other field of the state unchanged.
   */
  fun dismissDialog() {
    _uiState.update { it.copy(dialog = LinkEmailState.DialogState.NoDialog) }
  }

  /**
   * Creates one view model per route, because the tokens and masked values are fixed at
   * construction.
   */
  interface Factory {
    fun create(route: LoginDestination.LinkEmailScreen): LinkEmailViewModel
  }
}
