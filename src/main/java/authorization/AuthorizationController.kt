/*
 * Handles the result of the browser-based sign-in redirect and turns it into a success, cancel or
 * failure for the enclosing sign-in controller. onActivityResult checks the returned URI in a
 * fixed order: it must exist, match the session's redirect URL, carry no error parameter, carry a
 * non-blank code and echo the request's state value. Only then does the client type decide between
 * a background token exchange and an immediate empty success. Every outcome goes through
 * notifyListener, which reports back on the main thread. notifyError is the shared failure path:
 * it logs, records analytics, resets state when fatal and notifies. The controller keeps its own
 * LiveData session state, separate from the parent's sign-in state machine.
 */
package authorization

import app.analytics2.EventType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.AuthorizationApi
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken
import controller.SendProductEventCoroutine
import core.signin.SignInController
import app.util5.WeakRefDelegate
import di.DependencyContainer
import event.AnalyticsEvent
import eventfactory.AnalyticsEventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import browser2.SignInListener
import app.payload.Payload
import signin.payload.AuthorizationSessionPayload
import signin.payload.SignInRedirectPayload
import sdk.session.ContextProvider
import signin.SignInPayload
import strings.stripTrailingSlash
import util.getOpaqueQueryParameter
import util.logDebug
import util.logError

/**
 * The activity and the session's dependency container are held through WeakRefDelegate, so either
 * can read as null once released; every use below is null-safe and silently skips logging or
 * reporting in that case.
 */
internal class AuthorizationController(
    private val sessionContext: ContextProvider,
    context: Activity,
    private val parentContainer: SignInController,
    private val parentScope: SignInController,
) : SignInListener {
    private val dependencyContainer: DependencyContainer? by WeakRefDelegate(sessionContext)
    private val context: Context? by WeakRefDelegate(context)

    internal val eventReporter = AuthorizationApi(sessionContext)

    /**
     * Starts Idle; written only with postValue, so updates are applied later on the main thread
     * rather than at the call site.
     */
    private val stateData = MutableLiveData<SessionState2>().apply { value = SessionState2.IdleState }
    val state: LiveData<SessionState2> = stateData
    /**
     * Reads the last value applied to the LiveData, so right after a postValue it can still return
     * the previous state.
     */
    val currentState get() = stateData.value

    override fun onActivityStartFailed(message: String) {
        notifyError("authorizationActivityStartFailedError", message, createSignInFailedErrorWithDefaults(), true)
    }

    internal var scope: Job? = null

    /**
     * Result codes other than OK, CANCELED and 2 fall through the when and are ignored.
     */
    override fun onActivityResult(resultCode: Int, intent: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val authorizationResponseUri = intent?.data
                // Captured once before any state change, so every error payload below describes
                // the session as it was when the result arrived.
                val sessionState = currentState
                val data = sessionState?.kind
                dependencyContainer?.analyticsManager?.logEvent(
                    AnalyticsEventFactory.create(EventType.AUTHORIZATION_REDIRECTED),
                )
                if (authorizationResponseUri == null) {
                    notifyError(
                        "authorizationRedirectError",
                        "Authorization failed. Error: Authorization response URI was null.",
                        createSignInFailedErrorWithDefaults(),
                        true,
                        AuthorizationSessionPayload(data, sessionState),
                    )
                    return
                }
                // When the session redirect URL is missing or parsing throws, this is null and its
                // scheme is null, so the scheme comparison below fails unless the response URI
                // also has no scheme.
                val sessionRedirectUrl =
                    try {
                        Uri.parse(data?.redirectUrl)
                    } catch (t: Throwable) {
                        null
                    }
                when {
                    authorizationResponseUri.scheme != sessionRedirectUrl?.scheme ||
                        !sessionRedirectUrl?.host.isNullOrEmpty() &&
                        authorizationResponseUri.host != sessionRedirectUrl?.host ||
                        !sessionRedirectUrl?.path.isNullOrEmpty() &&
                        authorizationResponseUri.path?.stripTrailingSlash() !=
                        sessionRedirectUrl?.path?.stripTrailingSlash()
                    -> {
                        // Rebuilt from scheme, host and path only, so the query string with its
                        // code and state is left out of the error payload.
                        val requestRedirectUri =
                            Uri.Builder()
                                .scheme(authorizationResponseUri.scheme)
                                .authority(authorizationResponseUri.host)
                                .path(authorizationResponseUri.path)
                                .build()
                        notifyError(
                            "authorizationRedirectUriValidationError",
                            "Authorization failed. Received redirect URI does not match the session redirect URI value.",
                            createSignInFailedErrorWithDefaults(),
                            true,
                            AuthorizationSessionPayload(data, sessionState),
                            SignInRedirectPayload(null, null, null, requestRedirectUri.toString()),
                        )
                        return
                    }
                }
                val requestState = data?.state
                // Checked before any success analytics or product event, so a provider-reported
                // error never counts as a successful redirect.
                val error =
                    authorizationResponseUri.getOpaqueQueryParameter("error")
                if (error != null) {
                    val errorDescription =
                        authorizationResponseUri.getOpaqueQueryParameter("error_description")
                    notifyError(
                        "authorizationRedirectError",
                        "Authorization failed. Error: Error parameter found in the response URI with message: $error. $errorDescription.",
                        createSignInFailedError(
                            mapOf(
                                "error" to error,
                                "errorDescription" to errorDescription,
                            ),
                        ),
                        true,
                        AuthorizationSessionPayload(data, sessionState),
                        SignInRedirectPayload(null, error, errorDescription, null),
                    )
                    return
                }
                // The user-auth product event and the redirect-successful analytics event are sent
                // before the code and state are checked, so they can be recorded for a redirect
                // that then fails validation.
                val sessionInner = dependencyContainer
                sessionInner?.integrationController?.let { integrationController ->
                    integrationController.reportEvent(
                        KlarnaProductEvent(
                            "KlarnaSignInUserAuth",
                            dependencyContainer?.integrationController?.products ?: emptySet(),
                            emptyMap(),
                            dependencyContainer?.integrationController?.identifiers?.merchantIdentifier,
                        ),
                        dependencyContainer?.eventCallback,
                    )
                }

                dependencyContainer?.analyticsManager?.let { analyticsManager ->
                    val redirectSuccessfulEvent =
                        AnalyticsEventFactory.create(EventType.AUTHORIZATION_REDIRECT_SUCCESSFUL)
                    redirectSuccessfulEvent.addPayload(AuthorizationSessionPayload(data, currentState))
                    analyticsManager.logEvent(redirectSuccessfulEvent)
                }
                val authorizationCode =
                    authorizationResponseUri.getOpaqueQueryParameter("code")
                // A missing code and an empty or whitespace-only code are logged under different
                // tags but produce the same sign-in-failed error.
                if (authorizationCode == null) {
                    notifyError(
                        "authorizationRedirectMissingCodeError",
                        "Authorization failed. Error: Missing code value in response.",
                        createSignInFailedErrorWithDefaults(),
                        true,
                        AuthorizationSessionPayload(data, sessionState),
                    )
                    return
                }
                if (authorizationCode.isBlank()) {
                    notifyError(
                        "authorizationRedirectInvalidCodeError",
                        "Authorization failed. Error: Invalid code value in response.",
                        createSignInFailedErrorWithDefaults(),
                        true,
                        AuthorizationSessionPayload(data, sessionState),
                    )
                    return
                }
                val responseState =
                    authorizationResponseUri.getOpaqueQueryParameter("state")
                // Needs an exact match with the state stored in the session. Example: a request
                // state "abc" with a response state "abc" passes; a response with no state, or a
                // session with a null state, always fails here.
                if (responseState == null || responseState != requestState) {
                    notifyError(
                        "authorizationRedirectStateValidationError",
                        "Authorization failed. Error: State value is not equal in request and response. Request state: $requestState, response state: $responseState.",
                        createSignInFailedErrorWithDefaults(),
                        true,
                        AuthorizationSessionPayload(data, sessionState),
                        SignInRedirectPayload(responseState, null, null, null),
                    )
                    return
                }
                when (data?.authorizationClientType) {
                    AuthorizationClientType.PUBLIC -> {
                        dependencyContainer?.analyticsManager?.let { analyticsManager ->
                            val tokenExchangeEvent =
                                AnalyticsEventFactory.create(EventType.AUTHORIZATION_STARTING_TOKEN_EXCHANGE)
                            tokenExchangeEvent.addPayload(AuthorizationSessionPayload(data, sessionState))
                            analyticsManager.logEvent(tokenExchangeEvent)
                        }
                        // Guards against starting a second exchange: only a running session may
                        // move on, and it is marked stopped before the exchange coroutine starts
                        // on the IO dispatcher. Because postValue is deferred, currentState?.kind
                        // in the constructor still reads the running state's session data.
                        if (currentState is SessionState2.RunningState) {
                            stateData.postValue(
                                SessionState2.StoppedState(
                                    tag = "tokenExchange",
                                    sessionData = currentState?.kind,
                                ),
                            )
                            parentScope.launch(
                                Dispatchers.IO,
                                block = ExchangeTokenCoroutine(this, authorizationCode),
                            )
                        } else {
                            // Non-fatal, so the current state is left in place instead of being
                            // reset to idle.
                            notifyError(
                                "authorizationAlreadyInProgressError",
                                "Failed to initiate the exchange authorization token flow. Error: Current state should be auth but it was ${currentState?.tag}.",
                                createAlreadyInProgressError(),
                                false,
                                AuthorizationSessionPayload(
                                    data,
                                    sessionState,
                                ),
                            )
                        }
                    }
                    // No token is exchanged here; the empty success response is ignored by
                    // notifyListener, which only acts on responses that carry a token.
                    AuthorizationClientType.CONFIDENTIAL -> {
                        resetState()
                        notifyListener(
                            AuthorizationResult.Succeeded(
                                AuthorizationResponse.Empty(),
                            ),
                        )
                    }
                    // A session with no client type ends here without resetting state or notifying
                    // the listener.
                    null -> Unit
                }
            }
            Activity.RESULT_CANCELED -> {
                // The launcher's message is optional and is later added to the cancel analytics
                // event only when present.
                val message = intent?.getStringExtra("msdk_redirect_launcher_message")
                logDebug(this, "signInCancelled: Sign-in cancelled.")
                resetState()
                notifyListener(
                    AuthorizationResult.Canceled(message),
                )
            }
            // failure result reported by the redirect launcher
            2 -> {
                // Fatal, so state is reset; when the launcher gives no message, a generic text is
                // used for both the log and the analytics event.
                val message = intent?.getStringExtra("msdk_redirect_launcher_message") ?: "Unknown error"
                notifyError(
                    "authorizationActivityResultFailedError",
                    message,
                    createSignInFailedErrorWithDefaults(),
                    true,
                )
            }
        }
    }

    /**
     * Passes the merchant identifier and a non-fatal flag; used only when a token exchange is
     * requested while the session is not running.
     */
    private fun createAlreadyInProgressError(): AuthorizationError {
        return AuthorizationError(
            "KlarnaSignInErrorAlreadyInProgress",
            "Authorization flow is already in progress.",
            dependencyContainer?.integrationController?.identifiers?.merchantIdentifier,
            false,
        )
    }

    private fun createSignInFailedErrorWithDefaults() = createSignInFailedError(emptyMap())

    /**
     * The additional info map is empty for every caller except the error-parameter case, which
     * fills it with the provider's error fields.
     */
    private fun createSignInFailedError(additionalInfo: Map<String, Any?>) =
        AuthorizationError(
            "KlarnaSignInErrorSignInFailed",
            "Sign-in failed.",
            true,
            dependencyContainer?.integrationController?.identifiers?.merchantIdentifier,
            additionalInfo,
        )

    /**
     * Always switches to the main dispatcher of the parent scope before touching the parent
     * controller, so it may be called from any thread. The state read here belongs to the parent's
     * sign-in state machine, not to this controller's stateData.
     */
    private fun notifyListener(result: AuthorizationResult) {
        parentScope.launch(Dispatchers.Main) {
            val listener = parentContainer.signInStateMachine
            val sessionState = listener.currentState
            when (result) {
                is AuthorizationResult.Failed -> {
                    val error = result.error
                    val sessionData = sessionState?.kind
                    // The parent receives the error's name, message and fatal flag, with the
                    // merchant identifier taken from the parent's own dependency container rather
                    // than this controller's.
                    parentContainer.notifySignInError(
                        KlarnaSignInError(
                            error.errorName,
                            error.errorMessage,
                            error.isFatal,
                            parentContainer.dependencyContainer
                                ?.integrationController
                                ?.identifiers
                                ?.merchantIdentifier,
                        ),
                        sessionData,
                    )
                }
                is AuthorizationResult.Succeeded -> {
                    val response = result.response
                    if (response is AuthorizationResponse.WithToken) {
                        val tokenResponse = response.token
                        // Maps the token response field by field into the public token; the
                        // numeric expiry becomes a string and is null when absent.
                        val token =
                            KlarnaSignInToken(
                                tokenResponse.accessToken,
                                tokenResponse.refreshToken,
                                tokenResponse.idToken,
                                tokenResponse.expiresIn?.toString(),
                                tokenResponse.scope,
                                tokenResponse.tokenType,
                            )
                        val loginEvent = AnalyticsEventFactory.create(EventType.SIGN_IN_LOGIN_SUCCESSFUL)
                        loginEvent.addPayload(SignInPayload(sessionState))
                        parentContainer.logAnalyticsEvent(loginEvent)

                        val signInTokenEvent =
                            parentContainer.createProductEvent(
                                "KlarnaSignInToken",
                                mapOf("KlarnaSignInToken" to token),
                            )
                        // The parent's state machine is reset before the token product event is
                        // sent, and the event is built beforehand so it is unaffected by the
                        // reset.
                        listener.resetState()
                        parentContainer.launch(
                            Dispatchers.Main,
                            block = SendProductEventCoroutine(parentContainer, signInTokenEvent),
                        )
                    }
                }
                is AuthorizationResult.Canceled -> {
                    val cancelledEvent = AnalyticsEventFactory.create(EventType.SIGN_IN_USER_CANCELLED)
                    cancelledEvent.addPayload(SignInPayload(sessionState))
                    // The message parameter is added only for a non-null message, so a plain user
                    // cancel logs the event without it.
                    result.message?.let { message ->
                        cancelledEvent.addParam("message" to message)
                    }
                    parentContainer.logAnalyticsEvent(cancelledEvent)
                    val productEvent =
                        parentContainer.createProductEvent(
                            "KlarnaSignInUserCancelled",
                            emptyMap(),
                        )
                    // Same order as the success path: analytics first, then state reset, then the
                    // product event is sent on the main dispatcher.
                    listener.resetState()
                    parentContainer.launch(
                        Dispatchers.Main,
                        block = SendProductEventCoroutine(parentContainer, productEvent),
                    )
                }
            }
        }
    }

    /**
     * Null payloads are dropped, so callers can pass optional payloads directly. Fatal errors
     * reset this controller's state to idle before the parent is told; non-fatal ones leave it as
     * it is.
     */
    private fun notifyError(
        tag: String,
        message: String,
        error: AuthorizationError,
        isFatal: Boolean,
        vararg payloads: Payload?,
    ) {
        logError(this, "$tag: $message")
        dependencyContainer?.analyticsManager?.let { analyticsManager ->
            val analyticsEvent = AnalyticsEvent.create(tag, message)
            for (payload in payloads.filterNotNull()) {
                analyticsEvent.addPayload(payload)
            }
            analyticsManager.logEvent(analyticsEvent)
        }
        if (isFatal) {
            resetState()
        }
        notifyListener(AuthorizationResult.Failed(error))
    }

    /**
     * Uses postValue, so it can be called from background threads; the idle state becomes visible
     * only once the main thread applies it.
     */
    fun resetState() {
        stateData.postValue(SessionState2.IdleState)
    }
}
