/*
 * Holds the shared state of one Sign In flow and routes its errors and analytics. Construction
 * wires an AuthorizationController to this scope, initializes the SDK config and sends an
 * initialized event. AuthorizeCoroutine and TokenizationCallback read and write the tokenization
 * callback, timer, poll interval and tokenization id kept here. reportError logs and sends a named
 * analytics event before handing off to sendErrorToMerchant. validateReturnUrl checks a return URL
 * in two stages.
 */
package core.signin

import analytics.AnalyticsEvent
import app.analytics2.EventType.SIGN_IN_CONTROLLER_INITIALIZED
import app.analytics2.EventType.SIGN_IN_LOGIN_FAILED
import analytics.mapping.toLogEvent
import app.payload.Payload
import analytics.payload.ReturnUrlPayload
import android.app.Activity
import android.net.Uri
import authorization.AuthorizationController
import authorization.AuthorizationSessionData
import com.selviren.mobile.sdk.activity.KlarnaRedirectReceiverActivity
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.api.signin.KlarnaSignInSDK
import com.selviren.mobile.sdk.api.signin.KlarnaSignInTokenizationCallback
import core.signin.di.DependencyContainer
import core.signin.di.SignInDependencyContainer
import intent.hasExportedActivity
import java.util.Timer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.logError
import signin.SignInPayload
import app.util5.WeakRefDelegate
import validation.ReturnUrlValidator

/**
 * Class responsible for managing the Sign In flow. It communicates with the [AuthorizationController],
 * which executes the authorization flow.
 *
 * Updates about the authorization flow state are published on the controller's state live data.
 */
internal class SignInController(
    dependencyContainer: DependencyContainer?,
    klarnaComponent: KlarnaSignInSDK?,
    context: Activity
) : CoroutineScope {

    /**
     * This reference and the container below are read through WeakRefDelegate and typed nullable,
     * so every use goes through a null check.
     */
    internal val klarnaComponent: KlarnaComponent? by WeakRefDelegate(klarnaComponent)

    internal val dependencyContainer: SignInDependencyContainer? by WeakRefDelegate(dependencyContainer)

    /**
     * This is built from the delegated property declared above, so that declaration must stay
     * before this one for the container to be available when the validator is created.
     */
    private val urlValidator: ReturnUrlValidator =
        ReturnUrlValidator(dependencyContainer = this.dependencyContainer)

    /**
     * The state machine receives the raw constructor argument rather than the delegated property,
     * and uses this controller as both its scope and its parent scope.
     */
    internal val signInStateMachine: AuthorizationController = AuthorizationController(
        dependencyContainer = dependencyContainer,
        activity = context,
        scope = this,
        parentScope = this
    )

    internal val loginStateLiveData = signInStateMachine.state

    internal var tokenizationCallback: KlarnaSignInTokenizationCallback? by
        WeakRefDelegate<KlarnaSignInTokenizationCallback>(null)

    /**
     * AuthorizeCoroutine checks the sign-in scope against these entries with contains to decide
     * whether a tokenization id is needed.
     */
    internal val customTabsReturnUrls =
        arrayOf("payment:customer_not_present", "payment:customer_present")

    /**
     * Set by AuthorizeCoroutine, and cancelled there or by TokenizationCallback.
     */
    internal var timer: Timer? = null

    /**
     * Default in milliseconds; AuthorizeCoroutine overwrites it with an account count from the SDK
     * config when one is present.
     */
    internal var pollIntervalMs: Long = 3000

    /**
     * When non-blank, AuthorizeCoroutine resumes with this value directly instead of asking the
     * tokenization callback.
     */
    internal var tokenizationId: String? = null

    init {
        // A missing view context or config is turned into an exception, so it and any failure from
        // initialize() are logged the same way. Construction never fails here, and the initialized
        // event is sent in every case.
        try {
            val viewContext = this.dependencyContainer?.paymentView?.context
            val config = viewContext?.let { this.dependencyContainer?.sdkConfig }
            if (viewContext != null && config != null) {
                config.initialize()
            } else {
                throw NullPointerException("Failed to retrieve context")
            }
        } catch (t: Throwable) {
            val error = "Failed to initialize assets, error: ${t.message}"
            logError(error = error)
        }
        sendAnalyticsEvent(SIGN_IN_CONTROLLER_INITIALIZED.toLogEvent)
    }

    internal fun createProductEvent(
        name: String, data: Map<String, Any?>
    ): KlarnaProductEvent {
        // The session id is null when the container or its session data is unavailable.
        return KlarnaProductEvent(
            name,
            KlarnaProduct.KLARNA_SIGN_IN.toSet(),
            data,
            dependencyContainer?.sessionData?.identifiers?.sessionId
        )
    }

    /**
     * Method notifying the merchant of an error. If the error is fatal, a login failed analytics event is
     * sent as well.
     *
     * @param error An error object created in the [SignInController].
     * @param signInData The data obtained in the initial call to initiate Sign In.
     */
    internal fun sendErrorToMerchant(error: KlarnaSignInError, signInData: AuthorizationSessionData?) {
        // Only fatal errors add a login-failed analytics event. Every error, fatal or not, is
        // handed to session data on the main dispatcher.
        if (error.isFatal) {
            SIGN_IN_LOGIN_FAILED.toLogEvent
                .addPayload(
                    payload = SignInPayload(
                        clientId = signInData?.clientId,
                        scope = signInData?.scope,
                        market = signInData?.market,
                        locale = signInData?.locale,
                        returnUrl = signInData?.redirectUrl,
                        funnelId = signInData?.funnelId,
                        sessionState = signInStateMachine.currentState,
                        clientType = signInData?.authorizationClientType
                    )
                )
                .also {
                    this.sendAnalyticsEvent(it)
                }
        }
        // Launched on Main, so the merchant is notified asynchronously rather than within this
        // call.
        launch(Dispatchers.Main) {
            dependencyContainer?.sessionData?.reportError(
                error = error,
                analyticsSink = dependencyContainer?.analyticsSink,
            )
        }
    }

    internal fun reportError(
        eventName: String,
        errorMessage: String,
        error: KlarnaSignInError,
        signInSessionData: AuthorizationSessionData?,
        vararg payload: Payload?
    ) {
        // Null payload entries are dropped before being attached. A fatal error then yields two
        // analytics events: this named one and the login-failed event from sendErrorToMerchant.
        logError(error = "$eventName: $errorMessage")
        AnalyticsEvent
            .create(event = eventName, message = errorMessage)
            .also { analyticsEvent ->
                payload.toList().filterNotNull().forEach { analyticsEvent.addPayload(payload = it) }
                this.sendAnalyticsEvent(analyticsEvent)
            }
        sendErrorToMerchant(error, signInSessionData)
    }

    internal fun sendAnalyticsEvent(event: AnalyticsEvent.Entry) {
        dependencyContainer?.analyticsSink?.send(event)
    }

    internal fun validateReturnUrl(returnUrl: String, signInData: AuthorizationSessionData?): Boolean {
        val error = urlValidator.validateReturnUrl(value = returnUrl)
        // First stage: a validator error goes straight to the merchant as a fatal error, without
        // the named analytics event that reportError would add.
        when {
            error != null -> {
                val errorMessage = error.message ?: "Invalid returnUrl value: $returnUrl"
                val session = dependencyContainer?.sessionData
                val element = KlarnaSignInError(
                    "InvalidReturnUrlError",
                    errorMessage,
                    true,
                    session?.identifiers?.sessionId
                )
                sendErrorToMerchant(element, signInData)
                return false
            }
            else -> {
                // The second stage runs only when the payment view context is available. With no
                // context this evaluates to null and the URL is accepted.
                val customTabsValidatorError: KlarnaSignInError? = dependencyContainer?.paymentView?.context?.let {
                    // Parsing or lookup failures count as not registered, so an unparseable
                    // returnUrl fails this check instead of throwing.
                    val isKlarnaReceiverActivityRegistered = runCatching {
                        val uri = Uri.parse(returnUrl)
                        val activity = KlarnaRedirectReceiverActivity::class.java.name
                        hasExportedActivity(context = it, uri = uri, activityClassName = activity)
                    }.getOrDefault(false)
                    if (!isKlarnaReceiverActivityRegistered) {
                        val message =
                            "${KlarnaRedirectReceiverActivity::class.java.simpleName} is not configured with intent-filter for returnURL."
                        val session = dependencyContainer?.sessionData
                        KlarnaSignInError(
                            "KlarnaSignInErrorInvalidCustomTabsReturnUrl",
                            message,
                            true,
                            session?.identifiers?.sessionId
                        )
                    } else null
                }
                // Reported fatal with both a sign-in payload and a return-URL payload, so the
                // merchant is notified and a login-failed event is sent as well.
                if(customTabsValidatorError!=null) {
                    reportError(
                        eventName = "signInInvalidCustomTabsReturnUrl",
                        errorMessage = customTabsValidatorError.message,
                        error = customTabsValidatorError,
                        signInSessionData = signInData,
                        payload = *arrayOf(
                            SignInPayload(
                                clientId = signInData?.clientId,
                                scope = signInData?.scope,
                                market = signInData?.market,
                                locale = signInData?.locale,
                                returnUrl = returnUrl,
                                funnelId = signInData?.funnelId,
                                sessionState = signInStateMachine.currentState,
                                clientType = signInData?.authorizationClientType
                            ),
                            ReturnUrlPayload(returnUrl = returnUrl)
                        )
                    )
                    return false
                }
                return true
            }
        }
    }

    /**
     * Each read builds a new SupervisorJob, so coroutines launched through this scope share no
     * parent job, and a failure in one does not cancel others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()
}
