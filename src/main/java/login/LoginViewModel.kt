/*
 * Drives the login screen by exposing one UI state flow and one flow of one-off events. At
 * construction it fills the state with the remembered last provider and the backend's sign-in
 * options. It turns a Google sign-in result into a backend sign-in, analytics events and
 * navigation events. Every state change goes through _uiState.update, so each change copies the
 * previous LoginUiState, while navigation and notices go out through events for the screen to
 * collect. Backend failures become a dialog in state that stays there until onErrorDismissed
 * clears it.
 */
package login

import analytics.BrazeUserProfile
import analytics.EventTracker
import analytics.GoogleSignInActivationRequiredEvent
import analytics.GoogleSignInStartedEvent
import analytics.GoogleSignInSuccessEvent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.login.LastLoginProviderStore
import app.login.SignInProvider
import app.login.SingleSignOnLinkAccountRequired
import app.login.SingleSignOnManualActivationRequired
import app.login.SingleSignOnVerificationComplete
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment2.SignInMethod
import remoteconfig.RemoteValuesProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.user.UserInfoRouter
import app.user.UserSettings

@Suppress("TooManyFunctions", "LongParameterList")
class LoginViewModel(
    internal val backend: BackendApi,
    private val firebase: BrazeUserProfile,
    internal val remoteConfig: RemoteValuesProvider,
    private val userSettings: UserSettings,
    private val loginProviderSettings: LastLoginProviderStore,
    internal val authentication: UserInfoRouter,
    private val loggingParamsFactory: ApiEventFactory,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    internal val analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Starts from the LoginUiState defaults, so isLoading is true until the options load in init
     * finishes or fails.
     */
    internal val _uiState = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until each current collector takes
     * the event, and an event emitted while nothing is collecting is dropped.
     */
    internal val events = MutableSharedFlow<LoginEvent>()
    val eventFlow: SharedFlow<LoginEvent> = events.asSharedFlow()

    init {
        // Stored provider ids: 1 = SMS, 8 = Google, 9 = Klarna
        _uiState.update {
            it.copy(
                lastLoginProvider = when (loginProviderSettings.loadProvider()?.toIntOrNull()) {
                    1 -> AuthenticationProvider.SMS
                    8 -> AuthenticationProvider.GOOGLE
                    9 -> AuthenticationProvider.KLARNA
                    else -> null
                }
            )
        }
        // Runs after the synchronous provider update above, so the screen can show the last
        // provider while the options are still loading.
        viewModelScope.launch {
            try {
                // The flag is negated, so the fetch receives true until a load attempt has ended
                // without an exception and set the flag.
                val signInOptionsResult = backend.fetchSignInOptions(!userSettings.hasInitialisedSignInOptions())
                // filterIsInstance drops success items that are not SignInMethod. A success with
                // no usable items therefore leaves availableLoginOptions empty and all three
                // has…Option flags false.
                val availableLoginOptions = when (signInOptionsResult) {
                    is Result2.Success<*> -> (signInOptionsResult.value as List<*>).filterIsInstance<SignInMethod>()
                    is Result2.Failure -> {
                        val error = signInOptionsResult.error
                        // On a failed result the local list from SignInMethod.defaultMethods
                        // is used instead, the same list the catch block uses.
                        SignInMethod.defaultMethods
                    }
                }

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        availableLoginOptions = availableLoginOptions,
                    )
                }

                // Reached after both Success and Failure results, so a failed result still marks
                // the options as initialised; only a thrown exception skips this step.
                userSettings.setHasInitialisedSignInOptions(true)
            } catch (exception: Exception) {
                // Any exception from the fetch or from the updates above lands here and ends
                // loading with the default methods; the initialised flag is left unchanged.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        availableLoginOptions = SignInMethod.defaultMethods,
                    )
                }
            }
        }
    }

    /**
     * Both texts come from backendErrorResourceProvider with a null second argument. A second
     * error replaces any dialog already in state rather than queueing behind it.
     */
    internal fun showBackendError(error: BackendException) {
        val title = backendErrorResourceProvider.getTitle(error, null)
        val message = backendErrorResourceProvider.getMessage(error, null)

        // The error is shown by placing a dialog in state; its OK clears it (onErrorDismissed).
        _uiState.update {
            it.copy(
                backendErrorDialog = BackendErrorDialog(
                    title = title,
                    message = message
                )
            )
        }
    }

    /** The backend error dialog's OK: the dialog closes (written from the login screen's call). */
    fun onErrorDismissed() = _uiState.update { it.copy(backendErrorDialog = null) }

    /**
     * Marks loading and tracks the start event, then sends the token with API event parameters
     * built from the strings LoginOptions and GOOGLE_SIGN_IN. A failure shows the error dialog,
     * and a success value chooses one navigation event.
     */
    private suspend fun googleSignInResult(idToken: String) {
        _uiState.update { it.copy(isLoading = true) }
        analyticsEventDispatcher.track(GoogleSignInStartedEvent())
        val created = loggingParamsFactory.create("LoginOptions", "GOOGLE_SIGN_IN", null)
        val response = backend.signInWithGoogle(idToken, created)
        when (response) {
            is Result2.Failure -> showBackendError(response.error as BackendException)
            is Result2.Success -> {
                // Manual activation sends the verification token to the device switch screen, and
                // a link-account result forwards the sign-in token and both masks.
                when (val value = response.value) {
                    is SingleSignOnManualActivationRequired -> {
                        analyticsEventDispatcher.track(GoogleSignInActivationRequiredEvent())
                        events.emit(
                            LoginEvent.NavigateToDeviceSwitchConfirmationScreen(
                                ongoingVerificationToken = value.ongoingVerificationToken,
                                source = AuthenticationProvider.GOOGLE
                            )
                        )
                    }

                    is SingleSignOnVerificationComplete -> {
                        analyticsEventDispatcher.track(GoogleSignInSuccessEvent())
                        // Runs before the emit, so the auth token is handed over before the screen
                        // is told to navigate.
                        authentication.navigate(value.authToken)
                        events.emit(
                            if (value.isNewUser && remoteConfig.shouldSeekMarketingConsent()) {
                                LoginEvent.NavigateToMarketingSubscription
                            } else {
                                LoginEvent.NavigateToHome
                            }
                        )
                    }

                    is SingleSignOnLinkAccountRequired -> {
                        events.emit(
                            LoginEvent.NavigateToLinkAccount(
                                signInToken = value.signInToken,
                                maskedEmail = value.emailMask,
                                maskedPhone = value.phoneMask
                            )
                        )
                    }

                    else -> throw IllegalStateException("We should never be here since we already check for validity in network layer mapper")
                }
            }
        }
        // Reached after every handled result, including the error dialog path. Because emit waits
        // for collectors, loading ends only after the screen has taken the event.
        _uiState.update { it.copy(isLoading = false) }
    }

    /** The Google sign-in screen's result: its server auth code signs in; none means it was cancelled. */
    fun onGoogleSignInResult(googleSignIn: SignInProvider, result: ActivityResult) {
        // Parsing runs before the coroutine starts, on the caller's thread. A null code takes the
        // cancelled path with no backend call and no change to isLoading.
        val authCode = googleSignIn.parseSignInResult(result.data)
        viewModelScope.launch {
            if (authCode != null) googleSignInResult(authCode) else onSignInCancelled()
        }
    }

    /**
     * Only emits the notice; state, including isLoading, is left untouched.
     */
    private suspend fun onSignInCancelled() {
        events.emit(LoginEvent.ShowGoogleSignInCancelled)
    }

    /**
     * The defaults describe the loading screen: loading, no dialogs, no options and no remembered
     * provider.
     */
    data class LoginUiState(
        val isLoading: Boolean = true,
        val userConsentDialog: UserConsentDialog? = null,
        val backendErrorDialog: BackendErrorDialog? = null,
        val availableLoginOptions: List<SignInMethod> = emptyList(),
        val lastLoginProvider: AuthenticationProvider? = null,
    ) {
        /**
         * These are body properties, not constructor parameters, so every copy recomputes them and
         * the three flags always follow the current list.
         */
        val hasPhoneLoginOption: Boolean = availableLoginOptions.any { it is SignInMethod.Sms }
        val hasGoogleLoginOption: Boolean = availableLoginOptions.any { it is SignInMethod.Google }
        val hasKlarnaLoginOption: Boolean = availableLoginOptions.any { it is SignInMethod.Klarna }
    }

    /**
     * One-off signals sent through events, carrying the data the next screen needs, such as tokens
     * and masked contact details.
     */
    sealed class LoginEvent {
        object NavigateToPhoneNumberSignIn : LoginEvent()

        object ShowGoogleSignInCancelled : LoginEvent()

        object NavigateToHome : LoginEvent()
        object NavigateToMarketingSubscription : LoginEvent()
        object NavigateToSignIn : LoginEvent()

        data class InitiateKlarnaSignIn(
            val secret: String,
            val country: String
        ) : LoginEvent()

        data class NavigateToLinkAccount(
            val signInToken: String,
            val maskedEmail: String?,
            val maskedPhone: String?
        ) : LoginEvent()

        /**
         * source tells the confirmation screen which provider started the verification; the Google
         * path passes GOOGLE.
         */
        data class NavigateToDeviceSwitchConfirmationScreen(
            val source: AuthenticationProvider,
            val ongoingVerificationToken: String
        ) : LoginEvent()
    }

    /**
     * Both dialogs live in LoginUiState as nullable fields, where null means the dialog is not
     * shown.
     */
    data class UserConsentDialog(val selectedSignInOption: SignInMethod)
    data class BackendErrorDialog(val title: String, val message: String)
}
