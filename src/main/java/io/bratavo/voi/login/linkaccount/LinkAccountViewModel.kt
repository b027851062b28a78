/*
 * Reads a sign-in token and a masked email or phone number from the saved navigation arguments and
 * turns them into the initial link-account screen state. It also sets up a stream for one-off UI
 * events. Construction fails fast with IllegalArgumentException when the token is missing or
 * neither contact is supplied. Creating the view model records a screen-viewed analytics event.
 * State and events are written only through private mutable flows and exposed to the UI read-only.
 */
package io.bratavo.voi.login.linkaccount

import analytics.EventTracker
import analytics.LinkAccountScreenViewedEvent
import androidx.lifecycle.SavedStateHandle
import auth.AuthRepository
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.login.linkaccount.LinkAccountState.LinkAccountContact
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import remoteconfig.RemoteConfig

class LinkAccountViewModel(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    private val backend: Backend,
    private val authentication: AuthRepository,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val remoteConfig: RemoteConfig,
    private val analyticsEventDispatcher: EventTracker,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Read once at construction, so a missing argument crashes view model creation rather than a
     * later request.
     */
    private val signInToken: String = savedStateHandle.get<String>(LINK_ACCOUNT_SIGN_IN_TOKEN_PARAM)
        ?: throw IllegalArgumentException("Developer, forgot to pass signInToken?")

    private val maskedEmail: String? = savedStateHandle.get<String>(LINK_ACCOUNT_MASKED_EMAIL_PARAM)
    private val maskedPhone: String? = savedStateHandle.get<String>(LINK_ACCOUNT_MASKED_PHONE_PARAM)

    /**
     * The contact is chosen once here; Idle status and a disabled universal link are the fixed
     * starting values.
     */
    private val mutableState: MutableStateFlow<LinkAccountState> =
        MutableStateFlow(
            value = LinkAccountState(
                contact = when {
                    // Email is checked first, so when both email and phone are passed the email
                    // contact wins and the phone is ignored.
                    maskedEmail.isNotNullOrEmpty() -> LinkAccountContact.EmailContact(maskedEmail ?: "")
                    // The elvis fallback only satisfies the nullable type after the presence check
                    // above.
                    maskedPhone.isNotNullOrEmpty() -> LinkAccountContact.PhoneContact(maskedPhone ?: "")
                    else -> throw IllegalArgumentException("Developer, forgot to pass maskedEmail or maskedPhone")
                },
                status = LinkAccountState.LinkAccountStatus.Idle,
                isUniversalLinkEnabled = false,
            )
        )

    val state: StateFlow<LinkAccountState> = mutableState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until active collectors take it.
     */
    private val mutableEvents: MutableSharedFlow<LinkAccountEvent> = MutableSharedFlow()

    val events: SharedFlow<LinkAccountEvent> = mutableEvents.asSharedFlow()

    init {
        // Runs once per view model instance, so recreating the screen without a new view model
        // does not track it again.
        analyticsEventDispatcher.track(LinkAccountScreenViewedEvent())
    }

    /**
     * These keys must match the argument names used when navigating to this screen, or the lookups
     * above find nothing.
     */
    companion object {
        const val LINK_ACCOUNT_SIGN_IN_TOKEN_PARAM = "signInToken"
        const val LINK_ACCOUNT_MASKED_EMAIL_PARAM = "maskedEmail"
        const val LINK_ACCOUNT_MASKED_PHONE_PARAM = "maskedPhone"
    }
}
