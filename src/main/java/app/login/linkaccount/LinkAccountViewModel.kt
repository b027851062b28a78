/*
 * Drives the link-account screen. It builds the initial state from the route's masked contact
 * values, exposes that state and one-shot navigation events as flows, and starts the jobs that do
 * the work. Each job gets the whole view model: it reads the backend, router, config and analytics
 * fields, writes the mutable state and emits on the events flow. Continuing fetches a verification
 * token and then emits navigation to the matching code screen, while going back creates a new
 * account.
 */
package app.login.linkaccount

import analytics.EventTracker
import analytics.LinkAccountScreenShownEvent
import app.backend.apicall.BackendErrorResourceProvider
import app.login.VerificationType
import app.login.linkaccount.LinkAccountState.DialogState.HiddenDialog
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import login.LoginDestination
import remoteconfig.RemoteValuesProvider

internal class LinkAccountViewModel @AssistedInject constructor(
    uiCoroutineContext: CoroutineContext,
    @Assisted route: LoginDestination.LinkAccountScreen,
    val backend: BackendApi,
    val authentication: UserInfoRouter,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    val remoteConfig: RemoteValuesProvider,
    val analyticsEventDispatcher: EventTracker
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * The route's sign-in token serves as the account id in every backend call and navigation
     * event.
     */
    val accountId = route.args.signInToken
    val maskedEmail = route.args.maskedEmail
    val maskedPhone = route.args.maskedPhone

    /**
     * Jobs write here, and the screen reads the read-only uiState view of the same flow.
     */
    val state: MutableStateFlow<LinkAccountState>
    val uiState: StateFlow<LinkAccountState>

    /**
     * With no replay or buffer, emit suspends until every collector has received the event, and an
     * event emitted while nothing is collecting is dropped.
     */
    val events = MutableSharedFlow<LinkAccountNavigation>()
    val eventFlow: SharedFlow<LinkAccountNavigation> = events.asSharedFlow()

    init {
        // The email takes precedence; one of the two masked values has to be present.
        val mode = when {
            maskedEmail.isNotNullOrEmpty() -> LinkAccountState.AccountMode.Email(maskedEmail.orEmpty())
            maskedPhone.isNotNullOrEmpty() -> LinkAccountState.AccountMode.Phone(maskedPhone.orEmpty())
            else -> throw IllegalArgumentException("Developer, forgot to pass maskedEmail or maskedPhone")
        }
        val initialState = LinkAccountState(mode, HiddenDialog, false)
        state = MutableStateFlow(initialState)
        uiState = state.asStateFlow()

        analyticsEventDispatcher.track(LinkAccountScreenShownEvent())
    }

    /** Continue: a code goes to the account's e-mail or phone, then its code screen opens. */
    fun onContinue(state: LinkAccountState) {
        launch {
            when (state.mode) {
                is LinkAccountState.AccountMode.Email ->
                    FetchVerificationTokenJob(this@LinkAccountViewModel, VerificationType.EMAIL) { launch { LinkEmailAccountJob(this@LinkAccountViewModel, it)() } }()
                is LinkAccountState.AccountMode.Phone ->
                    FetchVerificationTokenJob(this@LinkAccountViewModel, VerificationType.SMS) { launch { LinkPhoneAccountJob(this@LinkAccountViewModel, it)() } }()
            }
        }
    }

    /** Skip: a new account instead of linking. */
    fun onBack() {
        launch { CreateAccountJob(this@LinkAccountViewModel)() }
    }

    fun onDismiss() {
        // Only the dialog changes; isLoading keeps its current value.
        state.value = state.value.copy(dialogState = HiddenDialog)
    }

    @AssistedFactory
    interface Factory {
        fun create(
            route: LoginDestination.LinkAccountScreen
        ): LinkAccountViewModel
    }
}
