/*
 * Drives the e-mail entry step of a login flow, keeping the typed address, a submitting flag and a
 * dialog state in state flows merged into one view state. Continue checks the trimmed text against
 * a pattern and opens either a confirmation or an invalid-address dialog. Confirming resets the
 * dialog, raises the flag and launches ConfirmEmailClickedCoroutine. requestVerificationLink sends
 * the trimmed address to the backend; success emits a navigation event with the returned token,
 * and failure opens an error dialog.
 */
package feature.login.emailinput

import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.backend.apicall.ApiEventFactory
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import login.LoginDestination
import remoteconfig.RemoteValuesProvider
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailInputViewModel(
    private val navKey: LoginDestination.EmailInputScreen,
    internal val authentication: UserInfoRouter,
    internal val backend: BackendApi,
    internal val analyticsEventDispatcher: EventTracker,
    internal val loggingParamsFactory: ApiEventFactory,
    internal val remoteConfig: RemoteValuesProvider,
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
) : ScopedViewModel(uiCoroutineContext) {
    private val emailPattern: Pattern =
        Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+",
        )

    /**
     * Of these targets, only NavigateToExistingUserScreen is emitted in this class.
     */
    sealed class NavigationEvent {
        data object NavigateToMarketingSubscriptionScreen : NavigationEvent()

        data object NavigateToHomeScreen : NavigationEvent()

        data class NavigateToExistingUserScreen(
            val emailVerificationSessionToken: String,
        ) : NavigationEvent()
    }

    companion object {
    }

    /** The verification token of the phone sign-in that asked for the e-mail address. */
    internal val token: String get() = navKey.args.token

    /**
     * Holds the text as typed; trimming happens only when validating and submitting.
     */
    private val emailState = MutableStateFlow("")

    internal val isSubmitting = MutableStateFlow(false)

    internal val dialogState = MutableStateFlow<EmailInputDialogState>(EmailInputDialogState.Idle)

    /**
     * With no replay or buffer, emit waits for active collectors and an event sent with none is
     * dropped.
     */
    internal val events = MutableSharedFlow<NavigationEvent>()
    val eventsFlow = events.asSharedFlow()

    /**
     * stateIn keeps the upstream running only while collected and starts from the default empty
     * state.
     */
    val viewState: StateFlow<EmailInputState> =
        combine(
            emailState,
            isSubmitting,
            dialogState,
            CreateViewStateFunction()::invoke,
        ).stateIn(this, SharingStarted.WhileSubscribed(), EmailInputState())

    fun onEmailChanged(email: String) = emailState.update { email }

    /**
     * Clearing also turns submit off, since blank text disables it.
     */
    fun onClearClicked() = emailState.update { "" }

    /** A well-formed address is shown for confirmation; any other text gets the invalid e-mail dialog. */
    fun onContinueClicked() {
        val email = emailState.value.trim()
        dialogState.update {
            if (emailPattern.matcher(email).matches()) EmailInputDialogState.ShowConfirmation(email)
            else EmailInputDialogState.ShowInvalidEmail
        }
    }

    fun onDialogDismissed() = dialogState.update { EmailInputDialogState.Idle }

    /** The confirmed address goes to the backend for the phone sign-in's token. */
    fun onConfirmEmailClicked() {
        // Resetting the dialog and raising the flag before launching means the view state shows no
        // dialog and the submitting flag while the request runs.
        dialogState.update { EmailInputDialogState.Idle }
        isSubmitting.update { true }
        launch { ConfirmEmailClickedCoroutine(this@EmailInputViewModel).run() }
    }

    /** No screen-view event of this screen stands in the tree. */
    fun onScreenViewed() = Unit

    /**
     * The flag is set here too, so it holds when called on its own, and it is cleared before the
     * result is examined, so both outcomes leave it false.
     */
    internal suspend fun requestVerificationLink() {
        isSubmitting.update { true }

        // The address is the one typed on this screen; the navigation argument carries only the token.
        val emailAddress: String = emailState.value.trim()

        val result =
            backend.requestEmailSignInLink(
                emailAddress = emailAddress,
                loggingParams = loggingParamsFactory.create("EmailInput", "GET_EMAIL_VERIFICATION_LINK", null),
            )

        isSubmitting.update { false }

        when (result) {
            is Result2.Success -> {
                events.emit(
                    NavigationEvent
                        .NavigateToExistingUserScreen(emailVerificationSessionToken = result.value),
                )
            }
            is Result2.Failure -> {
                // The cast requires the failure's error to be a BackendException, which the error
                // dialog state stores.
                dialogState.update { EmailInputDialogState.ShowError(reason = result.error as BackendException) }
            }
        }
    }

    /**
     * Defaults describe the screen before any flow emits: no text, not submitting, submit off, no
     * dialog.
     */
    data class EmailInputState(
        val isSubmitting: Boolean = false,
        val email: String = "",
        val isSubmitEnabled: Boolean = false,
        val dialogState: EmailInputDialogState = EmailInputDialogState.Idle,
    )

    /**
     * Only one dialog state holds at a time; Idle means none, and ShowConfirmation carries the
     * trimmed address.
     */
    sealed class EmailInputDialogState {
        data object Idle : EmailInputDialogState()

        data class ShowConfirmation(
            val email: String,
        ) : EmailInputDialogState()

        data object ShowInvalidEmail : EmailInputDialogState()

        data class ShowError(
            val reason: BackendException,
        ) : EmailInputDialogState()
    }

    /**
     * The navigation key given here supplies the token read by token.
     */
    interface Factory {
        fun create(navKey: LoginDestination.EmailInputScreen): EmailInputViewModel
    }
}
