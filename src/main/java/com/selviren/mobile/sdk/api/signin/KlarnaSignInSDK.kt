/*
 * Drives a sign-in flow. The constructor places the activity in a fresh IntegrationSession
 * container, registers the event handler and builds a SignInController. It then applies the
 * settings through this class's setters, starts a configuration fetch and reports an init event.
 * The environment, region, resourceEndpoint and theme properties can only be written: each setter
 * stores its value on the container's sessionData and, when an eventReporter exists, reports a
 * matching event. signIn checks that the SDK is enabled and sends analytics events. It then
 * validates clientId, scope, market and return URL in that order, and only when all of them pass
 * does it give the controller an authorization session with the openid product.
 */
package com.selviren.mobile.sdk.api.signin

import app.analytics2.EventType
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import authorization.AuthorizationClientType
import authorization.AuthorizationSessionData
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import core.signin.SignInController
import events.LogEvent
import integration.IntegrationContainer
import sdk.session.IntegrationSession
import logging.KlarnaLog
import logging.LogSource
import payload.ComponentEnvironmentSetPayload
import payload.ComponentRegionSetPayload
import klarna.payload.ComponentResourceEndpointSetPayload
import payload.ComponentThemeSetPayload
import app.klarna.ClientSettings
import app.klarna.IntegrationIdentifiers
import signin.SignInPayload
import signin.SignInSdkPayload

/**
 * The constructor defaults every setting except activity and returnURL to null, and a null setting
 * is never written, so sessionData keeps its own value for it. returnURL always goes through its
 * setter, so a URL the controller rejects is not stored.
 */
class KlarnaSignInSDK(
    activity: Activity,
    returnURL: String,
    eventHandler: KlarnaEventHandler? = null,
    environment: KlarnaEnvironment? = null,
    region: KlarnaRegion? = null,
    theme: KlarnaTheme? = null,
    resourceEndpoint: KlarnaResourceEndpoint? = null,
    loggingLevel: KlarnaLoggingLevel? = null
) : KlarnaComponent {

    /**
     * Each instance builds its own container, which holds the session data, reporter and
     * dispatcher used by every method here. init casts it to IntegrationSession for the
     * controller, so replacing it with another IntegrationContainer type would make that cast
     * throw inside the try block.
     */
    val container: IntegrationContainer = IntegrationSession(
        integration = ClientSettings.Integration.DEFAULT,
        identifiers = IntegrationIdentifiers.create()
    )
    override val products = KlarnaProduct.KLARNA_SIGN_IN.toSet()

    /**
     * The controller that contains the main business logic.
     */
    var controller: SignInController? = null

    /**
     * Initialize the SDK with an optional event handler where all callbacks will be made.
     */
    init {
        // The activity is attached before anything else, so activityName() can find it through the
        // paymentView when the init event is built further down.
        container.paymentView.activity = activity
        // The handler is registered before the controller is built and before any setter reports
        // through the session.
        setEventHandler(eventHandler = eventHandler)
        // Any Throwable from the controller constructor is caught and reported as not available,
        // with sdkDisabled false and the throwable's message, and init then carries on without a
        // controller.
        try {
            controller = SignInController(
                sessionContainer = container as IntegrationSession,
                sdk = this,
                activity = activity
            )
        } catch (cause: Throwable) {
            sdkNotAvailableError(sdkDisabled = false, action = "instantiate", error = cause.message)
        }
        // This must run after the controller assignment, because the setter validates through the
        // controller; if it ran earlier, every URL would be dropped.
        returnURL.let { this.returnURL = it }
        // Only non-null optional settings are applied, and each one goes through its setter, so
        // each one also reports its own event.
        environment?.let { this.environment = it }
        region?.let { this.region = it }
        theme?.let { this.theme = it }
        resourceEndpoint?.let { this.resourceEndpoint = it }
        loggingLevel?.let { this.loggingLevel = it }
        // The configuration fetch is skipped when the controller could not be created.
        controller?.fetchConfiguration()
        // The init event carries the class name of the activity, or null when none is found behind
        // the paymentView context.
        val event = LogEvent.createEvent(EventType.SIGN_IN_SDK_INITIALIZED).apply {
            setPayload(SignInSdkPayload(activityName()))
        }
        container.eventDispatcher.dispatch(event)
        // Disabled state is checked after the fetch and the init event. When it is disabled, a
        // second not-available report with sdkDisabled true can follow the one from a failed
        // controller.
        val sdkState = container.sdkState
        if (sdkState.isDisabled) {
            sdkNotAvailableError(sdkDisabled = true, action = "instantiate")
        }
    }

    /**
     * Class name of the activity behind the current context, if there is one.
     */
    private fun activityName(): String? {
        // The lookup unwraps ContextWrapper layers until it reaches an Activity. A context that is
        // an Activity itself returns on the first pass, and a null context or a non-wrapper
        // context returns null.
        var context: Context? = container.paymentView.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context.javaClass.name
            }
            val baseContext = context.baseContext
            // A wrapper whose base is itself would otherwise keep the loop running forever, so the
            // walk stops there.
            if (context == baseContext) break
            context = baseContext
        }
        return null
    }

    /**
     * SDK / back-end not available error handling.
     */
    internal fun sdkNotAvailableError(
        sdkDisabled: Boolean,
        action: String? = null,
        error: String? = null
    ) {
        // The error is always fatal, and it carries the session id so it can be matched with other
        // events from this session.
        val sdkNotAvailableError = KlarnaSignInError(
            name = "SdkNotAvailable",
            message = "Klarna SDK is not available at this moment. Please try again later.",
            isFatal = true,
            sessionID = container.sessionData.identifiers.sessionId
        )
        // Reporting is handed to sessionData together with the action that failed and the message
        // of any caught error.
        container.sessionData.reportUnavailable(
            cause = sdkNotAvailableError,
            sdkDisabled = sdkDisabled,
            action = action,
            error = error,
            eventReporter = container.eventReporter
        )
    }

    /**
     * Set the environment that the merchant expects to use.
     * @property value The wanted environment.
     */
    var environment: KlarnaEnvironment?
        get() {
            // This property is write-only. Its block getter compiles only if
            // throwOnGetterNotSupported never returns normally, so every read ends in that call.
            throwOnGetterNotSupported("environment")
        }
        set(value) {
            // The value is stored even when there is no eventReporter; only the
            // COMPONENT_ENVIRONMENT_SET event is skipped in that case.
            container.sessionData.environment = value
            container.eventReporter?.let { destination ->
                LogEvent.createEvent(EventType.COMPONENT_ENVIRONMENT_SET).apply {
                    setPayload(
                        ComponentEnvironmentSetPayload(
                            environment = value
                        )
                    )
                    // The event is reported inside apply, after its payload is set, so a reported
                    // event always carries the new environment.
                    destination.report(event = this)
                }
            }
        }

    /**
     * Set the event handler that receives the events.
     * @property value The handler to set.
     */
    fun setEventHandler(eventHandler: KlarnaEventHandler?) = run {
        // The event handler is stored with this instance as the payment argument. The function
        // returns whatever sessionData.setEventHandler returns.
        container.sessionData.setEventHandler(
            payment = this,
            eventHandler = eventHandler,
            eventReporter = container.eventReporter
        )
    }

    /**
     * Set the SDK logging level.
     * @property value The wanted logging level.
     */
    var loggingLevel: KlarnaLoggingLevel
        get() = KlarnaLoggingLevel.getMerchantLevel()
        set(value) {
            KlarnaLog.setLoggingLevel(value, LogSource.MERCHANT)
        }

    /**
     * Set the region that the merchant expects to use.
     * @property value The wanted region
     */
    var region: KlarnaRegion?
        get() {
            // This property is write-only, in the same way as environment.
            throwOnGetterNotSupported("region")
        }
        set(value) {
            // The region is stored first and reported afterwards, and the report happens only when
            // an eventReporter is present.
            container.sessionData.region = value
            container.eventReporter?.let { destination ->
                LogEvent.createEvent(EventType.COMPONENT_REGION_SET).apply {
                    setPayload(ComponentRegionSetPayload(region = value))
                    destination.report(event = this)
                }
            }
        }

    /**
     * Set the wanted endpoint for fetching the back-end resources.
     * @property value The wanted endpoint.
     */
    var resourceEndpoint: KlarnaResourceEndpoint
        get() {
            // This property is write-only, in the same way as environment.
            throwOnGetterNotSupported("resourceEndpoint")
        }
        set(value) {
            // The endpoint goes into sessionData.endpoint, and the COMPONENT_RESOURCE_ENDPOINT_SET
            // event follows only when a reporter exists.
            container.sessionData.endpoint = value
            container.eventReporter?.let { destination ->
                LogEvent.createEvent(EventType.COMPONENT_RESOURCE_ENDPOINT_SET).apply {
                    setPayload(
                        ComponentResourceEndpointSetPayload(
                            resourceEndpoint = value
                        )
                    )
                    destination.report(event = this)
                }
            }
        }

    /**
     * Use this to set the theme of the SDK.
     * @property value The value of one of the KlarnaTheme enum to set.
     */
    var theme: KlarnaTheme
        get() {
            // This property is write-only, in the same way as environment.
            throwOnGetterNotSupported("theme")
        }
        set(value) {
            // The theme is stored even without a reporter; only the COMPONENT_THEME_SET event
            // depends on the reporter.
            container.sessionData.theme = value
            container.eventReporter?.let { destination ->
                LogEvent.createEvent(EventType.COMPONENT_THEME_SET).apply {
                    setPayload(
                        ComponentThemeSetPayload(theme = value)
                    )
                    destination.report(event = this)
                }
            }
        }

    /**
     * The return URL of the merchant app.
     */
    var returnURL: String?
        get() = container.sessionData.returnUrl
        set(value) {
            // A non-null URL is stored only if the controller accepts it with no session. A
            // rejected URL leaves the previous value in place, and the let still returns Unit, so
            // the elvis branch does not run. Only a null value takes the elvis branch and clears
            // the stored URL.
            value?.let {
                if (controller?.validateReturnUrl(it, null) == true) {
                    container.sessionData.setReturnUrl(returnUrl = it, eventReporter = container.eventReporter)
                }
            } ?: container.sessionData.setReturnUrl(returnUrl = null, eventReporter = container.eventReporter)
        }

    /**
     * SignIn function used to start the login flow. We need to pass the following parameters:
     * clientId  - unique identifier of a natural or corporate
     * scope - defines the resources and actions that the application can access
     * market - reference to a country
     * locale - reference to a language
     * tokenizationId - unique identifier for customer data
     */
    @Suppress("unused")
    fun signIn(
        clientId: String,
        scope: String,
        market: String,
        locale: String? = null,
        tokenizationId: String? = null
    ) {
        // A null controller skips everything and falls through to the not-available report at the
        // end.
        controller?.let { controller ->
            if (container.sdkState.isDisabled) {
                // A disabled SDK stops here, before any session data is built or any event is
                // sent.
                sdkNotAvailableError(sdkDisabled = true, action = "signIn")
                return
            }
            // The core session
            val returnUrl = returnURL
            // This session has an empty product list and is used only for events and validation.
            // The session actually authorized is built later with the openid product.
            val authSession = AuthorizationSessionData.create(
                clientId = clientId,
                scope = scope,
                products = emptyList(),
                market = market,
                locale = locale,
                returnUrl = returnUrl,
                sessionId = container.sessionData.identifiers.sessionId,
                clientType = AuthorizationClientType.PUBLIC
            )

            // The method-called event takes its state from loginStateLiveData, while the later
            // events take theirs from the state machine.
            val methodCalledEvent = LogEvent.createEvent(EventType.SIGN_IN_METHOD_CALLED).apply {
                setPayload(
                    SignInSdkPayload(
                        activityName = activityName()
                    )
                )
                setPayload(
                    SignInPayload.create(
                        authorizationSessionData = authSession,
                        state = controller.loginStateLiveData.value
                    )
                )
            }
            // Send SignIn Method Called Event
            container.eventDispatcher.dispatch(methodCalledEvent)

            // Unlike the events above, which the container dispatches, this event is sent through
            // the controller.
            val validateParamsEvent = LogEvent.createEvent(EventType.SIGN_IN_VALIDATING_PARAMS).apply {
                setPayload(
                    SignInPayload.create(
                        authorizationSessionData = authSession,
                        state = controller.signInStateMachine.getCurrentState()
                    )
                )
            }
            // Send parameters validation start Event
            controller.sendAnalyticsEvent(validateParamsEvent)
            // Only the first failing check is reported. For example, a blank clientId together
            // with a blank market produces only signInInvalidClientIdError.
            when {
                // In each error payload the failing field is set to null, and every other field is
                // copied from authSession.
                authSession.clientId.isBlank() -> {
                    // The session id is read through the controller's dependencyContainer with
                    // safe calls, so it can be null here.
                    val error = KlarnaSignInError(
                        name = "KlarnaSignInErrorInvalidClientID",
                        message = "Missing Client ID value.",
                        isFatal = true,
                        sessionID = controller.dependencyContainer?.sessionData?.identifiers?.sessionId
                    )
                    controller.reportError(
                        type = "signInInvalidClientIdError",
                        message = error.message,
                        cause = error,
                        authorizationSessionData = authSession,
                        signInPayload = SignInPayload(
                            clientId = null,
                            scope = authSession.scope,
                            market = authSession.market,
                            locale = authSession.locale,
                            returnUrl = authSession.redirectUrl,
                            funnelId = authSession.funnelId,
                            state = controller.signInStateMachine.getCurrentState(),
                            clientType = authSession.authorizationClientType
                        )
                    )
                }
                // Scope is checked with isNullOrBlank because the session's scope can be null,
                // while clientId and market are only checked for blankness.
                authSession.scope.isNullOrBlank() -> {
                    val error = KlarnaSignInError(
                        name = "KlarnaSignInErrorInvalidScope",
                        message = "Missing scope value.",
                        isFatal = true,
                        sessionID = controller.dependencyContainer?.sessionData?.identifiers?.sessionId
                    )
                    controller.reportError(
                        type = "signInInvalidScopeError",
                        message = error.message,
                        cause = error,
                        authorizationSessionData = authSession,
                        signInPayload = SignInPayload(
                            clientId = authSession.clientId,
                            scope = null,
                            market = authSession.market,
                            locale = authSession.locale,
                            returnUrl = authSession.redirectUrl,
                            funnelId = authSession.funnelId,
                            state = controller.signInStateMachine.getCurrentState(),
                            clientType = authSession.authorizationClientType
                        )
                    )
                }
                // An empty or whitespace-only market is rejected before the return URL is checked.
                authSession.market.isBlank() -> {
                    val error = KlarnaSignInError(
                        name = "KlarnaSignInErrorInvalidMarket",
                        message = "Missing market value.",
                        isFatal = true,
                        sessionID = controller.dependencyContainer?.sessionData?.identifiers?.sessionId
                    )
                    controller.reportError(
                        type = "signInInvalidMarketError",
                        message = error.message,
                        cause = error,
                        authorizationSessionData = authSession,
                        signInPayload = SignInPayload(
                            clientId = authSession.clientId,
                            scope = authSession.scope,
                            market = null,
                            locale = authSession.locale,
                            returnUrl = authSession.redirectUrl,
                            funnelId = authSession.funnelId,
                            state = controller.signInStateMachine.getCurrentState(),
                            clientType = authSession.authorizationClientType
                        )
                    )
                }
                // When the redirect URL fails validation against this session, signIn returns
                // without authorizing, and no error is built at this point.
                !controller.validateReturnUrl(authSession.redirectUrl, authSession) -> {
                    return
                }
                else -> {
                    // The params have been validated
                    val validatedEvent = LogEvent.createEvent(EventType.SIGN_IN_VALIDATED_PARAMS).apply {
                        setPayload(
                            SignInPayload.create(
                                authorizationSessionData = authSession,
                                state = controller.signInStateMachine.getCurrentState()
                            )
                        )
                    }
                    // The validated-params event is sent before the tokenization id is stored and
                    // before authorization starts.
                    controller.sendAnalyticsEvent(validatedEvent)
                    // Store tokenization ID for the following authorization
                    controller.tokenizationId = tokenizationId
                    // The authorized session is rebuilt from the raw arguments with the openid
                    // product and the current return URL; the validated session is not reused.
                    val openIdAuthSession = AuthorizationSessionData.create(
                        clientId = clientId,
                        scope = scope,
                        products = listOf("openid"),
                        market = market,
                        locale = locale,
                        returnUrl = returnURL,
                        sessionId = container.sessionData.identifiers.sessionId,
                        clientType = AuthorizationClientType.PUBLIC
                    )
                    // The params have been validated, can start the main process
                    controller.authorize(openIdAuthSession)
                }
            }
        } ?: run {
            // The not-available report uses sdkDisabled false here, because the cause is a missing
            // controller rather than a disabled SDK.
            sdkNotAvailableError(sdkDisabled = false, action = "signIn")
        }
    }
}
