/*
 * Holds the account-linking screen's state, read from saved state when the view model is
 * constructed. The extension functions in this package read signInToken and the masked contacts,
 * update state to drive a loading or error dialog, and emit one-off navigation results on
 * _eventsFlow. The UI observes only the read-only uiState and eventsFlow.
 */
package app.linkaccount

import analytics.BrazeEventO1
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import remoteconfig.RemoteValuesProvider
import kotlin.coroutines.CoroutineContext

class LinkAccountViewModel(
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
    internal val backend: BackendApi,
    internal val authentication: UserInfoRouter,
    internal val backendErrorResourceProvider: BackendErrorResourceProvider,
    internal val remoteConfig: RemoteValuesProvider,
    internal val analyticsEventDispatcher: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Construction fails with IllegalArgumentException if signInToken is absent from saved state.
     */
    internal val signInToken: String = requireNotNull(savedStateHandle.get<String>("signInToken")) {
        "Developer, forgot to pass signInToken?"
    }

    internal val maskedEmail: String? = savedStateHandle.get("maskedEmail")
    internal val maskedPhone: String? = savedStateHandle.get("maskedPhone")
    /**
     * Email wins when both masked values are present; for example, an email with a null phone
     * gives Mode.Email, and both null or empty throws.
     */
    private val initialMode = when {
        maskedEmail.isNotNullOrEmpty() -> LinkAccountState.Mode.Email(
            maskedEmail = maskedEmail ?: "", // not null / empty check takes place above
        )
        maskedPhone.isNotNullOrEmpty() -> LinkAccountState.Mode.Phone(
            maskedPhone = maskedPhone ?: "", // not null / empty check takes place above
        )
        else -> throw IllegalArgumentException("Developer, forgot to pass maskedEmail or maskedPhone")
    }

    internal val state: MutableStateFlow<LinkAccountState> = MutableStateFlow(
        LinkAccountState(
            mode = initialMode,
            dialogState = LinkAccountState.DialogState.Hidden,
            isLoading = false,
        ),
    )
    val uiState: StateFlow<LinkAccountState> = state.asStateFlow()

    /**
     * Has no replay or extra buffer, so an event emitted with no collector is dropped, and emit
     * suspends until the collectors accept it.
     */
    internal val _eventsFlow: MutableSharedFlow<LinkState> = MutableSharedFlow()
    val eventsFlow: SharedFlow<LinkState> = _eventsFlow.asSharedFlow()

    init {
        analyticsEventDispatcher.track(BrazeEventO1())
    }

}
