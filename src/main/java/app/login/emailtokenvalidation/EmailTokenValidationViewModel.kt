/*
 * Runs the screen that checks an email sign-in token. Screen state lives in a StateFlow seeded
 * from the navigation key, and one-shot events go out through a SharedFlow. On construction, if a
 * phone number is stored, the view model asks the screen to submit the token itself; otherwise it
 * verifies the token with the backend straight away. On success it stores the returned auth token
 * and navigates with it; on failure it picks a retryable or generic error dialog.
 */
package app.login.emailtokenvalidation

import analytics.AnalyticsEventDispatcher
import analytics.VerificationFailedEvent
import analytics.VerificationSubmittedEvent
import analytics.VerificationSucceededEvent
import app.backend.apicall.BackendErrorResourceProvider
import logging.LoggingParamsFactory
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoProvider
import app.user.UserInfoRouter
import io.bratavo.common.data.backend.BackendConnectionException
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
import login.LoginDestination

class EmailTokenValidationViewModel(
    navKey: LoginDestination.EmailTokenValidationScreen,
    uiCoroutineContext: CoroutineContext,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val authentication: UserInfoRouter,
    private val authenticationData: UserInfoProvider,
    private val backend: BackendApi,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * These are one-shot screen events. With the default settings there is no replay or buffer, so
     * an effect emitted while nobody collects is dropped, and emit suspends until current
     * collectors have received it.
     */
    private val effects = MutableSharedFlow<Effect>()
    val effectsFlow = effects.asSharedFlow()

    /**
     * The state starts idle, with no auth token and no dialog; the token to verify comes from the
     * navigation key's arguments.
     */
    private val state = MutableStateFlow(
        State(
            isLoading = false,
            verificationToken = navKey.args.token,
            authToken = null,
            dialogState = DialogState.NoDialog,
        )
    )
    val stateFlow = state.asStateFlow()

    interface ViewModelFactory {
        fun create(navKey: LoginDestination.EmailTokenValidationScreen): EmailTokenValidationViewModel
    }

    init {
        // A null phone number and an empty one both take the backend path below.
        val phoneNumber = authenticationData.getPhoneNumber()

        // For a signed-in rider (a stored token) the screen is told to submit the token itself; otherwise the
        // token is sent from here.
        if (!phoneNumber.isNullOrEmpty()) {
            // emit suspends, so it runs in a coroutine on the view model's scope rather than
            // directly in init.
            launch {
                effects.emit(Effect.AutoSubmitToken)
            }
        } else if (!state.value.isLoading) {
            launch {
                // Loading is set before the request and cleared at the end of this coroutine, so
                // it covers the whole backend call.
                state.update { it.copy(isLoading = true) }

                analyticsEventDispatcher.track(VerificationSubmittedEvent())
                val loggingParams = loggingParamsFactory.create(
                    "VerificationViewModelV2",
                    "EMAIL_VERIFICATION_TOKEN_SUBMIT",
                    null,
                )

                when (
                    val result = backend.verifyEmailSignInToken(
                        code = state.value.verificationToken,
                        loggingParams = loggingParams
                    )
                ) {
                    is Result2.Success -> {
                        analyticsEventDispatcher.track(VerificationSucceededEvent())

                        // The auth token is kept in state before it is handed to navigation.
                        state.update { it.copy(authToken = result.value.authToken) }
                        authentication.navigate(authToken = result.value.authToken)
                    }
                    is Result2.Failure -> {
                        analyticsEventDispatcher.track(VerificationFailedEvent())

                        // Connection-type failures can be retried; anything else gets the generic error
                        val newState = when (result.error) {
                            is BackendOtherException,
                            is BackendConnectionException,
                            is UnexpectedBackendException -> DialogState.ShowRetryableError(
                                errorViewHandler = ErrorViewHandler(this@EmailTokenValidationViewModel, result.error)
                            )
                            else -> DialogState.ShowGenericError
                        }
                        // Only the dialog changes here; authToken stays null after a failure.
                        state.update { it.copy(dialogState = newState) }
                    }
                }
                // This runs after either branch, so loading ends whether the check succeeded or
                // failed.
                state.update { it.copy(isLoading = false) }
            }
        }
    }

    /** The screen's dialog dismissal (written from its call): the dialog goes. */
    fun onDialogDismissed() = state.update { it.copy(dialogState = DialogState.NoDialog) }

    /**
     * The screen calls this; the restart itself is left to whoever collects StartOver from
     * effectsFlow.
     */
    fun onUserChoseToStartOver() {
        launch {
            effects.emit(Effect.StartOver)
        }
    }

    data class State(
        val isLoading: Boolean,
        val verificationToken: String,
        val authToken: String?,
        val dialogState: DialogState,
    )

    sealed class DialogState {
        object NoDialog : DialogState()
        object ShowGenericError : DialogState()
        /**
         * It carries a handler whose title and message were resolved from the backend error when
         * this dialog state was built.
         */
        data class ShowRetryableError(val errorViewHandler: ErrorViewHandler) : DialogState()
    }

    sealed class Effect {
        object StartOver : Effect()
        object AutoSubmitToken : Effect()
    }

    companion object
}
