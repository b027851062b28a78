/*
 * Resolves an optional tokenization id, then starts the authorization flow on the controller's
 * state machine. run() first settles the poll interval, then suspends until the id is known. The
 * id is null when the scope needs no tokenization or no callback is set. It is the stored
 * controller id when one is present. Otherwise it is whatever value later resumes the continuation
 * through TokenizationCallback or the scheduled PollTask. Only after that does run() check that
 * the state machine is Idle, post a running state and launch startAuthorization on
 * Dispatchers.Default.
 */
package core.signin

import app.analytics2.EventType.SIGN_IN_TOKENIZATION_CALLBACK_CALLED
import analytics.mapping.toLogEvent
import authorization.AuthorizationSessionData
import authorization.SessionState
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import java.util.Timer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import signin.SignInPayload
import signin.payload.AuthorizationSessionPayload

internal class AuthorizeCoroutine(
    private val controller: SignInController,
    private val signInData: AuthorizationSessionData
) {

    internal suspend fun run() {
        val clientId = signInData.clientId
        val scope = signInData.scope
        val market = signInData.market
        val locale = signInData.locale
        val returnUrl = signInData.redirectUrl
        val funnelId = signInData.funnelId
        val clientType = signInData.authorizationClientType
        // The interval comes from the first config item whose account count is non-null. For
        // example, items with counts null and 5000 give 5000, which replaces the controller's
        // interval for this run and later ones. With no config or no counts, the current interval
        // (3000 ms by default) is kept.
        val assets =
            controller.dependencyContainer?.sdkConfig?.items?.mapNotNull { it?.account?.count }?.firstOrNull()
        if (assets != null) {
            controller.pollIntervalMs = assets.toLong()
        }
        val pollIntervalMs = controller.pollIntervalMs
        val tokenizationCallback = controller.tokenizationCallback
        val tokenizationId: String? = suspendCoroutine { continuation ->
            // A tokenization id is only requested when the scope contains one of these entries
            val isReturnUrlCustomTabs =
                controller.customTabsReturnUrls.any { scope?.contains(it) == true }
            // A scope that matches neither custom-tabs entry resumes with null at once, so
            // authorization starts without a tokenization id.
            if (!isReturnUrlCustomTabs) {
                continuation.resume(null)
                return@suspendCoroutine
            }
            if (controller.tokenizationId.isNullOrBlank()) {
                // Without a callback, the coroutine is resumed with null before the non-fatal
                // error is reported, so the flow still goes on to the Idle check.
                if (tokenizationCallback == null) {
                    continuation.resume(null)
                    val session = controller.dependencyContainer?.sessionData
                    val error = KlarnaSignInError(
                        "KlarnaSignInErrorMissingTokenizationCallback",
                        "KlarnaSignInTokenizationCallback is null or tokenizationId is not valid.",
                        false,
                        session?.identifiers?.sessionId
                    )
                    controller.reportError(
                        eventName = "signInTokenizationNoCallbackError",
                        errorMessage = error.message,
                        error = error,
                        signInSessionData = signInData,
                        payload = SignInPayload(
                            clientId = clientId,
                            scope = scope,
                            market = market,
                            locale = locale,
                            returnUrl = returnUrl,
                            funnelId = funnelId,
                            sessionState = controller.signInStateMachine.currentState,
                            clientType = clientType
                        )
                    )
                    return@suspendCoroutine
                }
                // Any timer left from an earlier run is cancelled before the new one replaces it
                // on the controller, where TokenizationCallback can cancel it once an id arrives.
                controller.timer?.cancel()
                val timer = Timer(/* isDaemon = */ false).also {
                    // The first run comes after pollIntervalMs and then repeats every
                    // pollIntervalMs; for example, 3000 gives runs at 3 s, 6 s, 9 s and so on.
                    it.schedule(
                        PollTask(
                            controller = controller,
                            continuation = continuation,
                            pollIntervalMs = pollIntervalMs,
                            signInData = signInData
                        ),
                        pollIntervalMs,
                        pollIntervalMs
                    )
                }
                controller.timer = timer
                // If the component reference is null, the merchant callback is not invoked and no
                // callback-called event is sent; only the scheduled task remains.
                controller.klarnaComponent?.let {
                    tokenizationCallback.onTokenization(
                        it,
                        TokenizationCallback(controller, continuation)
                    )
                    controller.sendAnalyticsEvent(SIGN_IN_TOKENIZATION_CALLBACK_CALLED.toLogEvent)
                }
            } else {
                // A non-blank id already stored on the controller is reused without scheduling a
                // timer or calling the merchant.
                continuation.resume(controller.tokenizationId)
            }
        }
        val signInStateMachine = controller.signInStateMachine
        // The Idle check comes after the tokenization step. A busy state machine is therefore
        // reported as already in progress only once an id has been obtained or skipped, and
        // nothing new is started.
        if (signInStateMachine.currentState != SessionState.Idle) {
            val reason = "Current state should be idle but it was ${signInStateMachine.currentState?.description}."
            val message = "Failed to initiate the authorization flow. Error: $reason"
            val error = signInStateMachine.createAlreadyInProgressError()
            signInStateMachine.notifyError(
                eventName = "authorizationAlreadyInProgressError",
                errorMessage = message,
                error = error,
                isFatal = false,
                payload = AuthorizationSessionPayload(
                    clientId,
                    scope,
                    market,
                    locale,
                    returnUrl,
                    funnelId,
                    signInStateMachine.currentState,
                    clientType
                )
            )
            return
        }
        val state = SessionState.RunningState("auth", signInData)
        // postValue hands the running state to LiveData observers asynchronously. Any previous job
        // is cancelled before the new authorization is launched.
        signInStateMachine.mutableState.postValue(state)
        signInStateMachine.job?.cancel()
        signInStateMachine.scope.launch(Dispatchers.Default) {
            signInStateMachine.startAuthorization(signInData, tokenizationId)
        }
    }
}
