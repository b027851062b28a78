/*
 * Drives an email-entry sign-in step that submits the typed address with a saved token and reacts
 * to the backend's answer. Three mutable flows (email, submit progress, dialog) are combined into
 * one state snapshot, and one-shot navigation requests go out through a separate shared flow. On
 * submit, the backend either completes verification, which signs the user in and routes onward, or
 * asks for account linking, which triggers a second call that requests an email link. Any backend
 * failure clears the progress flag and surfaces the error as a dialog.
 */
package app.login.emailinput

import analytics.EmailSignUpEvent
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.backend.apicall.ApiEventFactory
import app.login.LinkAccountState
import app.login.VerificationComplete
import remoteconfig.RemoteValuesProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext

class EmailInputViewModel(
    private val authentication: UserInfoRouter,
    private val backend: BackendApi,
    private val analyticsEventDispatcher: EventTracker,
    private val loggingParamsFactory: ApiEventFactory,
    private val remoteConfig: RemoteValuesProvider,
    uiCoroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
) : ScopedViewModel(uiCoroutineContext) {
    /**
     * Read once at construction; if the saved state has no "token" entry, requireNotNull throws
     * IllegalArgumentException and the view model cannot be created.
     */
    private val token: String =
        requireNotNull(savedStateHandle["token"]) {
            "Developer, forgot to pass token?"
        }

    /**
     * One-shot destinations, sent through the shared flow rather than kept in state, so a request
     * is not held as a value the screen keeps.
     */
    sealed class NavigationEvent {
        data object NavigateToHomeScreen : NavigationEvent()

        data object NavigateToMarketingSubscriptionScreen : NavigationEvent()

        data class NavigateToExistingUserScreen(
            val emailVerificationSessionToken: String,
        ) : NavigationEvent()
    }

    /**
     * Idle is both the initial value and the state's default.
     */
    sealed class DialogState {
        data class ShowError(val reason: BackendException) : DialogState()

        data class ShowConfirmation(val email: String) : DialogState()

        data object ShowInvalidEmail : DialogState()

        data object Idle : DialogState()
    }

    private val emailPattern =
        Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+",
        )

    private val email = MutableStateFlow("")
    private val isSubmitting = MutableStateFlow(false)
    private val dialogState = MutableStateFlow<DialogState>(DialogState.Idle)
    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventFlow = navigationEvents.asSharedFlow()

    /**
     * Upstream runs only while collected, and stops 2 ms after the last collector leaves. Until
     * the first combined value arrives, value is the default state with an empty email.
     */
    private val viewState =
        combine(
            email,
            isSubmitting,
            dialogState,
        ) { email, isSubmitting, dialogState ->
            EmailInputState(
                email = email,
                isSubmitting = isSubmitting,
                dialogState = dialogState,
                isSubmitEnabled = email.isNotBlank(),
            )
        }.stateIn(
            scope = this,
            started = SharingStarted.WhileSubscribed(2),
            initialValue = EmailInputState(),
        )

    /**
     * Runs only from the LinkAccountState branch, inside the same coroutine, so the first
     * request's progress flag was already cleared and is set again here.
     */
    private suspend fun sendEmailVerificationLink() {
        isSubmitting.update { true }

        val loggingParams =
            loggingParamsFactory.create(
                screen = "EmailInput",
                action = "GET_EMAIL_VERIFICATION_LINK",
                null,
            )
        // Reads email.value anew rather than the copy taken in onConfirmEmailClicked, so it sends
        // whatever the field holds at this moment.
        when (val result = backend.requestEmailSignInLink(email.value, loggingParams)) {
            is Result2.Success -> {
                isSubmitting.update { false }
                // The success value is passed on as the session token for the existing-user
                // screen.
                navigationEvents.emit(
                    NavigationEvent.NavigateToExistingUserScreen(
                        emailVerificationSessionToken = result.value,
                    ),
                )
            }

            is Result2.Failure -> {
                isSubmitting.update { false }
                dialogState.update { DialogState.ShowError(reason = result.error) }
            }
        }
    }

    /**
     * Each call launches its own coroutine in this scope; the shown code does not block a second
     * launch while isSubmitting is true.
     */
    fun onConfirmEmailClicked() {
        launch {
            isSubmitting.update { true }
            // Captured once so the backend call and navigateWithDefaults both use the same
            // address, even if the field changes while the request is pending.
            val email = this@EmailInputViewModel.email.value

            val loggingParams =
                loggingParamsFactory.create(
                    screen = "EmailInput",
                    action = "EMAIL_SUBMIT",
                    null,
                )
            when (val result = backend.submitSignInEmail(token, email, loggingParams)) {
                is Result2.Success -> {
                    isSubmitting.update { false }
                    // LinkAccountState is matched by equality and VerificationComplete by type;
                    // any other success value throws, ending this coroutine.
                    when (result.value) {
                        LinkAccountState -> sendEmailVerificationLink()
                        is VerificationComplete -> {
                            val authToken = result.value.authToken
                            // Sign-in through the router and the analytics event come before the
                            // navigation event is emitted.
                            authentication.navigateWithDefaults(authToken, email)
                            analyticsEventDispatcher.track(
                                EmailSignUpEvent(),
                            )

                            // The remote flag chooses the next screen: true goes to marketing
                            // consent, false goes straight home.
                            if (remoteConfig.shouldSeekMarketingConsent()) {
                                navigationEvents.emit(NavigationEvent.NavigateToMarketingSubscriptionScreen)
                            } else {
                                navigationEvents.emit(NavigationEvent.NavigateToHomeScreen)
                            }
                        }
                        else -> throw IllegalStateException(
                            "This api should return either email verification required or verification complete",
                        )
                    }
                }

                is Result2.Failure -> {
                    isSubmitting.update { false }
                    // The dialog keeps the failing BackendException, so the screen can show
                    // details for that exact error.
                    dialogState.update { DialogState.ShowError(reason = result.error) }
                }
            }
        }
    }

    /**
     * isSubmitEnabled is derived in the combine step as email.isNotBlank(), so "" or "  " gives
     * false and "a" gives true.
     */
    data class EmailInputState(
        val isSubmitting: Boolean = false,
        val email: String = "",
        val isSubmitEnabled: Boolean = false,
        val dialogState: DialogState = DialogState.Idle,
    )

    companion object
}
