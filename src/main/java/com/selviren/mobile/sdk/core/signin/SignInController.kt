/*
 * Runs an OAuth-style authorization-code sign-in with a PKCE (S256) challenge. The flow starts in
 * authorize, which moves the shared state from Idle to Auth, fetches the configuration, builds the
 * authorization URL and opens it in a browser. The redirect comes back through onActivityResult,
 * which checks the returned URI and, while the state is still Auth, moves to TokenExchange and
 * asks signInConfigManager to exchange the code. Results reach the host component's event handler
 * through sendEventToMerchant or sendErrorToMerchant, and most of these reset the state to Idle.
 * State is kept in a LiveData written only through setState, and most steps also emit analytics
 * events through trackEvent.
 */
package com.selviren.mobile.sdk.core.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import debug.DebugManager
import com.selviren.mobile.sdk.activity.KlarnaRedirectReceiverActivity
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.api.signin.KlarnaSignInSDK
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.Integration
import com.selviren.mobile.sdk.core.analytics.AnalyticLogger
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.ReturnUrlPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInRedirectPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenExchangeResponsePayload
import com.selviren.mobile.sdk.core.di.RootComponent
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.trackEvent
import com.selviren.mobile.sdk.core.io.assets.controller.KlarnaSignInAssetsController
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.io.signin.SignInConfigManager
import com.selviren.mobile.sdk.core.log.logDebug
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.delegates.ActivityResultFragment
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.util.RandomUtil
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.normalizePath
import com.selviren.mobile.sdk.core.util.platform.encodeBase64Url
import com.selviren.mobile.sdk.core.util.platform.uriQueryParameter
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own root component: it owns the managers that the SDK components are built from,
 * receives activity results from the redirect flow, and launches coroutines from its own scope.
 */
internal class SignInController(
    sdk: KlarnaSignInSDK?,
    activity: Activity?,
    integration: Integration.SignIn
) : ActivityResultFragment.ActivityResultFragmentListener,
    RootComponent,
    CoroutineScope {
    /**
     * Holds only the coroutine started by fetchConfiguration, so that a new fetch, or a call to
     * authorize, can cancel a fetch that is still pending.
     */
    private var coroutineJob: Job? = null

    /**
     * A new Job is built on every read, so coroutines launched here do not share a parent job.
     * Cancelling one does not cancel the others, and an undispatched launch runs on IO.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()

    /**
     * Weakly held, so every dispatch to the host's event handler goes through a null check and is
     * silently skipped once the component has been collected.
     */
    override val klarnaComponent: KlarnaComponent? by WeakReferenceDelegate(sdk)

    /**
     * The logger's random UUID becomes analyticLogger.sessionId, which every error and event below
     * reuses as its correlation id.
     */
    override val analyticsManager: AnalyticsManager = AnalyticsManager(
        this,
        AnalyticLogger(this, RandomUtil.generateUUID().toString())
    )

    override val configManager: ConfigManager = ConfigManager.create(this)

    override val networkManager: NetworkManager = NetworkManager(this)

    override val assetsController: KlarnaSignInAssetsController = KlarnaSignInAssetsController(this)

    override val debugManager: DebugManager = DebugManager()

    override val optionsController: OptionsController = OptionsController(integration)

    override val permissionsController: PermissionsController = PermissionsController(this)

    override val experimentsManager: ExperimentsManager = ExperimentsManager(this)

    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)

    override val sandboxBrowserController: SandboxBrowserController = SandboxBrowserController(this, this)

    /**
     * Weak reference to the launching activity. Callers must re-read it and handle null, as init,
     * authorize and validateReturnUrl do.
     */
    private val context: Context? by WeakReferenceDelegate(activity)

    /**
     * Used only by validateReturnUrl, for the common return-URL check that runs before the
     * intent-filter check.
     */
    private val commonSdkController: CommonSDKController = CommonSDKController(this)

    /**
     * Shared by fetchConfiguration, authorize and the token exchange in onActivityResult. It
     * supplies the configuration, the token exchange and the token validation.
     */
    val signInConfigManager: SignInConfigManager = SignInConfigManager(this)

    /**
     * Starts as Idle. authorize accepts a request only from Idle, and the exchange step in
     * onActivityResult runs only from Auth.
     */
    private val stateData = MutableLiveData<SignInControllerState>().apply {
        value = SignInControllerState.Idle
    }

    /**
     * Asset fetching is best effort: any failure, including a missing context, is only logged. The
     * initialized event below is tracked whether or not the fetch started.
     */
    init {
        try {
            // Throws on purpose when the weak context is already gone, so that the catch below
            // logs it and the asset fetch is skipped.
            context
                ?: throw NullPointerException("Failed to retrieve context")
            assetsController.fetchAssets()
        } catch (e: Throwable) {
            logError("Failed to initialize assets, error: ${e.message}")
        }
        trackEvent(createAnalyticsEvent(Analytics.Event.SIGN_IN_CONTROLLER_INITIALIZED))
    }

    /**
     * Reads the last value that was applied. Because setState posts, this can still return the
     * previous state just after a setState call.
     */
    private fun getState() = stateData.value

    /**
     * Prefetches the configuration in the background. Any earlier fetch that is still pending is
     * cancelled first, so at most one tracked fetch runs at a time.
     */
    fun fetchConfiguration() {
        coroutineJob?.cancel()
        coroutineJob = launch {
            signInConfigManager.fetchConfiguration()
        }
    }

    /**
     * Has no parent: reads always return null and assignments are ignored.
     */
    override var parentComponent: SdkComponent?
        get() = null
        set(value) {
        }

    /**
     * Reports a generic sign-in failure and resets to Idle, using whatever session data the
     * current state still holds.
     */
    override fun onActivityResultError(message: String) {
        val sessionData = getState()?.sessionData
        val error = KlarnaSignInError(
            name = "KlarnaSignInErrorSignInFailed",
            message = "Sign-in failed.",
            shouldBeReported = true,
            correlationId = analyticsManager.analyticLogger.sessionId,
            metadata = emptyMap()
        )

        sendErrorToMerchant(error, true, sessionData)
    }

    override fun onActivityResultStarted() {
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code does nothing and
     * leaves the state unchanged. On OK, the checks run in a fixed order and the first failure
     * returns: null URI, redirect URI mismatch, error parameter, missing code, blank code, state
     * mismatch, and finally the controller not being in Auth.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        val correlationId = analyticsManager.analyticLogger.sessionId

        when (resultCode) {
            Activity.RESULT_OK -> {
                // The redirect URI delivered by the receiving activity. The redirected event below
                // is tracked before it is known whether the URI is present.
                val uri: Uri? = data?.data
                trackEvent(createAnalyticsEvent(Analytics.Event.SIGN_IN_REDIRECTED))
                if (uri != null) {
                    val sessionData = getState()?.sessionData
                    // If the session has no redirect URI or parsing throws, the reference is null.
                    // Any received URI that has a scheme then fails the scheme check below.
                    val responseRedirectUri = try {
                        Uri.parse(getState()?.sessionData?.redirectUri)
                    } catch (throwable: Throwable) {
                        null
                    }
                    // The scheme must always match. Host and path are compared only when the
                    // session URI defines them. Example: a session URI with scheme and host but no
                    // path accepts any path on that host, while a different scheme is always
                    // rejected.
                    if (uri.scheme != responseRedirectUri?.scheme ||
                        (responseRedirectUri?.host.isNullOrEmpty() == false && uri.host != responseRedirectUri?.host) ||
                        (responseRedirectUri?.path.isNullOrEmpty() == false && uri.path
                            ?.normalizePath() != responseRedirectUri?.path?.normalizePath())
                    ) {
                        // Rebuilt from scheme, host and path only, so the query, including any
                        // code or state, stays out of the analytics payload.
                        val receivedUri = Uri.Builder()
                            .scheme(uri.scheme)
                            .authority(uri.host)
                            .path(uri.path)
                            .build()

                        val errorMessage = "Sign in failed. " +
                            "Received redirect URI does not match the session redirect URI value."
                        val error = KlarnaSignInError(
                            name = "KlarnaSignInErrorSignInFailed",
                            shouldBeReported = true,
                            message = "Sign-in failed.",
                            correlationId = correlationId,
                            metadata = emptyMap()
                        )

                        trackSignInError(
                            name = "signInRedirectUriValidationError",
                            errorMessage = errorMessage,
                            error = error,
                            shouldResetState = true,
                            sessionData = sessionData,
                            SignInPayload.create(sessionData, getState()),
                            SignInRedirectPayload(null, null, null, receivedUri.toString())
                        )
                        return
                    }
                    // An error parameter in the redirect ends the flow before the code is looked
                    // at. Its description, possibly null, is passed to the merchant in the error
                    // metadata.
                    val errorParam = uri.uriQueryParameter("error")
                    if (errorParam != null) {
                        val errorDescription = uri.uriQueryParameter("error_description")
                        val errorMessage = "Sign-in failed. " +
                            "Error: Error parameter found in the response URI " +
                            "with message: $errorParam. " +
                            "$errorDescription."
                        val error = KlarnaSignInError(
                            name = "KlarnaSignInErrorSignInFailed",
                            shouldBeReported = true,
                            message = "Sign-in failed.",
                            correlationId = correlationId,
                            metadata = mapOf(
                                "error" to errorParam,
                                "errorDescription" to errorDescription
                            )
                        )

                        trackSignInError(
                            name = "signInRedirectError",
                            errorMessage = errorMessage,
                            error = error,
                            shouldResetState = true,
                            sessionData = sessionData,
                            SignInPayload.create(sessionData, getState()),
                            SignInRedirectPayload(null, errorParam, errorDescription, null)
                        )
                        return
                    }
                    // Notifies the host that the user came back from authentication. This, and the
                    // redirect-successful event, fire before the code and state are checked, so
                    // they are also sent on redirects that fail those checks.
                    klarnaComponent?.let { component ->
                        component.eventHandler?.onEvent(
                            component,
                            KlarnaProductEvent(
                                "KlarnaSignInUserAuth",
                                correlationId,
                                emptyMap(),
                                component.products
                            )
                        )
                    }
                    val redirectBuilder = createAnalyticsEvent(Analytics.Event.SIGN_IN_REDIRECT_SUCCESSFUL)
                    redirectBuilder.addPayload(SignInPayload.create(sessionData, getState()))
                    trackEvent(redirectBuilder)
                    // Three cases follow: a missing code goes to the else branch at the end, a
                    // blank code is rejected below, and a non-blank code goes on to the state
                    // check.
                    val resultCode = uri.uriQueryParameter("code")
                    if (resultCode != null) {
                        // Whitespace counts as blank. For example, "code=%20" is rejected here
                        // rather than sent to the token exchange.
                        if (resultCode.isBlank()) {
                            val errorMessage = "Sign-in failed failed. " +
                                "Error: Invalid code value in response."
                            val error = KlarnaSignInError(
                                name = "KlarnaSignInErrorSignInFailed",
                                shouldBeReported = true,
                                message = "Sign-in failed.",
                                correlationId = correlationId,
                                metadata = emptyMap()
                            )

                            trackSignInError(
                                name = "signInRedirectInvalidCodeError",
                                errorMessage = errorMessage,
                                error = error,
                                shouldResetState = true,
                                sessionData = sessionData,
                                SignInPayload.create(sessionData, getState())
                            )
                            return
                        }
                        // The state sent in the authorization URL comes from sessionData.state, so
                        // a valid redirect must echo that same value.
                        val requestState = sessionData?.state
                        val responseState = uri.uriQueryParameter("state")
                        // A missing response state always fails, even when the request state was
                        // null too. Otherwise the two strings must be equal.
                        if (responseState == null || responseState != requestState) {
                            val errorMessage = "Sign-in failed. " +
                                "Error: State value is not equal in request and response. " +
                                "Request state: $requestState, response state: $responseState."
                            val error = KlarnaSignInError(
                                name = "KlarnaSignInErrorSignInFailed",
                                shouldBeReported = true,
                                message = "Sign-in failed.",
                                correlationId = correlationId,
                                metadata = emptyMap()
                            )

                            trackSignInError(
                                name = "signInRedirectStateValidationError",
                                errorMessage = errorMessage,
                                error = error,
                                shouldResetState = true,
                                sessionData = sessionData,
                                SignInPayload.create(sessionData, getState()),
                                SignInRedirectPayload(responseState, null, null, null)
                            )
                            return
                        }
                        // Re-read from the current state. This sessionData shadows the outer one,
                        // and it is what the exchange callbacks below pass to sendErrorToMerchant.
                        val sessionState = getState()
                        val sessionData = sessionState?.sessionData
                        val exchangeBuilder = createAnalyticsEvent(Analytics.Event.SIGN_IN_STARTING_TOKEN_EXCHANGE)
                        exchangeBuilder.addPayload(SignInPayload.create(sessionData, getState()))
                        trackEvent(exchangeBuilder)
                        val currentState = getState()
                        // Only a controller in Auth may start the exchange. A second redirect that
                        // arrives while one is in TokenExchange, or one that arrives after a reset
                        // to Idle, takes the already-in-progress branch instead.
                        if (currentState is SignInControllerState.Auth) {
                            setState(
                                SignInControllerState.TokenExchange(
                                    "tokenExchange",
                                    currentState.sessionData
                                )
                            )
                            // The exchange runs off the main thread. Both callbacks end in
                            // sendEventToMerchant or sendErrorToMerchant, and both reset the state
                            // to Idle.
                            launch(Dispatchers.IO) {
                                signInConfigManager.exchangeToken(
                                    resultCode,
                                    getState()?.sessionData,
                                    { klarnaSignInToken ->
                                        val currentSessionData = getState()?.sessionData
                                        // The token is validated against the session data read
                                        // when the callback runs, not against the data captured
                                        // before the launch. A non-null result is sent to the host
                                        // as the error.
                                        val validationError =
                                            signInConfigManager.validateToken(klarnaSignInToken, currentSessionData)
                                        if (validationError != null) {
                                            sendErrorToMerchant(validationError, true, sessionData)
                                        } else {
                                            // On success, the analytics event carries both the
                                            // session payload and a payload built from the token
                                            // response. The token itself goes to the host as the
                                            // single entry of the event's parameter map.
                                            val successBuilder =
                                                createAnalyticsEvent(Analytics.Event.SIGN_IN_LOGIN_SUCCESSFUL)
                                            successBuilder.addPayload(SignInPayload.create(sessionData, getState()))
                                            successBuilder.addPayload(
                                                SignInTokenExchangeResponsePayload.create(klarnaSignInToken)
                                            )
                                            trackEvent(successBuilder)
                                            sendEventToMerchant(
                                                KlarnaProductEvent(
                                                    "KlarnaSignInToken",
                                                    analyticsManager.analyticLogger.sessionId,
                                                    mapOf("KlarnaSignInToken" to klarnaSignInToken),
                                                    KlarnaProduct.KLARNA_SIGN_IN.toSet()
                                                )
                                            )
                                        }
                                    },
                                    { error -> sendErrorToMerchant(error, true, sessionData) }
                                )
                            }
                        } else {
                            // Here the state is left as it is, so an exchange already running can
                            // still finish. This error is not reported as a failed login, because
                            // shouldBeReported is false.
                            val errorMessage = "Failed to initiate the exchange authorization token flow. " +
                                "Error: Current state should be auth but it was ${currentState?.name}."
                            val error = KlarnaSignInError(
                                name = "KlarnaSignInErrorAlreadyInProgress",
                                message = "Sign-in flow is already in progress.",
                                shouldBeReported = false,
                                correlationId = correlationId,
                                metadata = emptyMap()
                            )

                            trackSignInError(
                                name = "signInAlreadyInProgressError",
                                errorMessage = errorMessage,
                                error = error,
                                shouldResetState = false,
                                sessionData = sessionData,
                                SignInPayload.create(sessionData, getState())
                            )
                        }
                    } else {
                        // Reached when the redirect carries no code parameter and no error
                        // parameter.
                        val errorMessage = "Sign-in failed. Error: Missing code value in response."
                        val error = KlarnaSignInError(
                            name = "KlarnaSignInErrorSignInFailed",
                            shouldBeReported = true,
                            message = "Sign-in failed.",
                            correlationId = correlationId,
                            metadata = emptyMap()
                        )

                        trackSignInError(
                            name = "signInRedirectMissingCodeError",
                            errorMessage = errorMessage,
                            error = error,
                            shouldResetState = true,
                            sessionData = sessionData,
                            SignInPayload.create(sessionData, getState())
                        )
                    }
                } else {
                    // A RESULT_OK with no data URI is treated like any other redirect failure and
                    // resets to Idle.
                    val sessionData = getState()?.sessionData
                    val errorMessage = "Sign-in failed. Error: Authorization response URI was null."
                    val error = KlarnaSignInError(
                        name = "KlarnaSignInErrorSignInFailed",
                        shouldBeReported = true,
                        message = "Sign-in failed.",
                        correlationId = correlationId,
                        metadata = emptyMap()
                    )

                    trackSignInError(
                        name = "signInRedirectError",
                        errorMessage = errorMessage,
                        error = error,
                        shouldResetState = true,
                        sessionData = sessionData,
                        SignInPayload.create(sessionData, getState())
                    )
                }
            }
            // Cancellation is sent to the host as an event, not an error, and sendEventToMerchant
            // resets the state to Idle.
            Activity.RESULT_CANCELED -> {
                // An optional explanation from the redirect launcher. It is added to the analytics
                // event only when present.
                val message = data?.getStringExtra("msdk_redirect_launcher_message")
                val sessionData = getState()?.sessionData
                logDebug("signInCancelled: Sign-in cancelled.")
                val builder = createAnalyticsEvent(Analytics.Event.SIGN_IN_USER_CANCELLED)
                builder.addPayload(SignInPayload.create(sessionData, getState()))

                if (message != null) {
                    builder.addParam("message" to message)
                }

                trackEvent(builder)

                sendEventToMerchant(
                    KlarnaProductEvent(
                        "KlarnaSignInUserCancelled",
                        correlationId,
                        emptyMap(),
                        KlarnaProduct.KLARNA_SIGN_IN.toSet()
                    )
                )
            }
        }
    }

    /**
     * Starts a new sign-in. The request is refused, with the state unchanged, unless the
     * controller is Idle. The configuration fetch runs on IO, while the context check, URL
     * building and browser launch run on Main. On success the state stays Auth until
     * onActivityResult or onActivityResultError ends the flow.
     */
    fun authorize(sessionData: SignInSessionData) {
        // A flow already in Auth or TokenExchange is not disturbed. The error uses
        // shouldResetState false and is not reported as a failed login.
        if (getState() != SignInControllerState.Idle) {
            val errorMessage = "Failed to initiate the authorization flow. " +
                "Error: Current state should be idle but it was ${getState()?.name}."
            val error = KlarnaSignInError(
                name = "KlarnaSignInErrorAlreadyInProgress",
                message = "Sign-in flow is already in progress.",
                shouldBeReported = false,
                correlationId = analyticsManager.analyticLogger.sessionId,
                metadata = emptyMap()
            )

            trackSignInError(
                name = "signInAlreadyInProgressError",
                errorMessage = errorMessage,
                error = error,
                shouldResetState = false,
                sessionData = sessionData,
                SignInPayload.create(sessionData, getState())
            )
            return
        }
        // Set before any asynchronous work, so that later failures reset from Auth and a
        // successful redirect finds Auth.
        setState(SignInControllerState.Auth("auth", sessionData))
        // Cancels a pending prefetch from fetchConfiguration, because this call fetches the
        // configuration itself.
        coroutineJob?.cancel()
        launch {
            val configuration = signInConfigManager.fetchConfiguration()
            // When no configuration can be obtained, the error resets to Idle. It has no analytics
            // event of its own beyond the login-failed event from sendErrorToMerchant.
            if (configuration == null) {
                sendErrorToMerchant(
                    KlarnaSignInError(
                        name = "KlarnaSignInErrorSignInFailed",
                        message = "Sign-in failed.",
                        shouldBeReported = true,
                        correlationId = analyticsManager.analyticLogger.sessionId,
                        metadata = emptyMap()
                    ),
                    true,
                    sessionData
                )
                return@launch
            }
            // Main is needed for the context and for opening the browser. Every failure inside
            // this block resets to Idle through trackSignInError or sendErrorToMerchant.
            withContext(Dispatchers.Main) {
                val startingBuilder = createAnalyticsEvent(Analytics.Event.SIGN_IN_STARTING_AUTH)
                startingBuilder.addPayload(SignInPayload.create(sessionData, getState()))
                trackEvent(startingBuilder)

                // Re-read from the weak reference, because the activity may have been destroyed
                // while the configuration was being fetched.
                val context = context
                if (context == null) {
                    val errorMessage = "Failed to initiate the sign-in flow. Error: Context is missing."
                    val error = KlarnaSignInError(
                        name = "KlarnaSignInErrorSignInFailed",
                        message = "Sign-in failed.",
                        shouldBeReported = true,
                        correlationId = analyticsManager.analyticLogger.sessionId,
                        metadata = emptyMap()
                    )

                    trackSignInError(
                        name = "signInMissingContextError",
                        errorMessage = errorMessage,
                        error = error,
                        shouldResetState = true,
                        sessionData = sessionData,
                        SignInPayload.create(sessionData, getState())
                    )
                    return@withContext
                }
                // Any throw from the verifier, the hash or the browser launch lands in the generic
                // exception handler below. The URL-building step has a handler of its own.
                try {
                    val random = SecureRandom()
                    // 32 random bytes, base64url-encoded, become the PKCE code verifier.
                    val randomBytes = random.generateSeed(32)
                    val codeVerifier: String = encodeBase64Url(randomBytes)
                    // The verifier is written into the current state's session data, in place, and
                    // the state is posted again. That session data is what the token exchange in
                    // onActivityResult later receives.
                    getState()?.let { state ->
                        state.sessionData?.codeVerifier = codeVerifier
                        setState(state)
                    }
                    // S256 challenge, following PKCE: SHA-256 over the ASCII bytes of the verifier
                    // gives 32 bytes, and those are base64url-encoded below, as with the verifier.
                    val bytes = MessageDigest.getInstance("SHA-256").run {
                        reset()
                        digest(codeVerifier.toByteArray(Charsets.US_ASCII))
                    }
                    val codeChallenge: String = encodeBase64Url(bytes)
                    // A configuration without an authorization endpoint is reported by the else
                    // branch as a read error.
                    val endpoint = configuration.authorizationEndpoint
                    if (endpoint != null) {
                        // Any parse or encoding failure while building the URL is reported with
                        // the endpoint in the log message and ends the block.
                        val url = try {
                            buildAuthorizationUrl(
                                authorizationEndpoint = endpoint,
                                sessionData = sessionData,
                                authorizationChallenge = codeChallenge
                            )
                        } catch (throwable: Throwable) {
                            val errorMessage = "Failed to initiate the sign-in flow. " +
                                "Error: Failed to build the authorization URL. " +
                                "URL: $endpoint. Error: " +
                                throwable.message
                            val error = KlarnaSignInError(
                                name = "KlarnaSignInErrorSignInFailed",
                                message = "Sign-in failed.",
                                shouldBeReported = true,
                                correlationId = analyticsManager.analyticLogger.sessionId,
                                metadata = emptyMap()
                            )

                            trackSignInError(
                                name = "signInBuildAuthorizationEndpointError",
                                errorMessage = errorMessage,
                                error = error,
                                shouldResetState = true,
                                sessionData = sessionData,
                                SignInPayload.create(sessionData, getState())
                            )
                            return@withContext
                        }

                        // openUrl returning false counts as a failed launch. Only a successful
                        // launch tracks the started-auth event.
                        if (sandboxBrowserController.openUrl(context, url, true)) {
                            val startedBuilder = createAnalyticsEvent(Analytics.Event.SIGN_IN_STARTED_AUTH)
                            startedBuilder.addPayload(SignInPayload.create(sessionData, getState()))
                            trackEvent(startedBuilder)
                        } else {
                            // A failed browser launch has no named analytics event. It goes
                            // straight to the host and resets to Idle.
                            val error = KlarnaSignInError(
                                name = "KlarnaSignInErrorSignInFailed",
                                message = "Sign-in failed.",
                                shouldBeReported = true,
                                correlationId = analyticsManager.analyticLogger.sessionId,
                                metadata = emptyMap()
                            )

                            sendErrorToMerchant(error, true, sessionData)
                        }
                    } else {
                        val errorMessage = "Failed to initiate the sign-in flow. " +
                            "Error: Failed to read authorization URL from the configuration."
                        val error = KlarnaSignInError(
                            name = "KlarnaSignInErrorSignInFailed",
                            message = "Sign-in failed.",
                            shouldBeReported = true,
                            correlationId = analyticsManager.analyticLogger.sessionId,
                            metadata = emptyMap()
                        )

                        trackSignInError(
                            name = "signInReadAuthorizationEndpointError",
                            errorMessage = errorMessage,
                            error = error,
                            shouldResetState = true,
                            sessionData = sessionData,
                            SignInPayload.create(sessionData, getState())
                        )
                    }
                } catch (throwable: Throwable) {
                    // Catches anything thrown by verifier generation, hashing, state updates or
                    // the browser launch, and resets to Idle.
                    val message = "Failed to initiate the sign-in flow. Error: " +
                        "Caught exception with message: ${throwable.message}."
                    val error = KlarnaSignInError(
                        name = "KlarnaSignInErrorSignInFailed",
                        message = "Sign-in failed.",
                        shouldBeReported = true,
                        correlationId = analyticsManager.analyticLogger.sessionId,
                        metadata = emptyMap()
                    )

                    trackSignInError(
                        name = "signInAuthorizationExceptionError",
                        errorMessage = message,
                        error = error,
                        shouldResetState = true,
                        sessionData = sessionData,
                        SignInPayload.create(sessionData, getState())
                    )
                }
            }
        }
    }

    /**
     * Pure URL construction with no controller state, apart from reading the application context.
     */
    private companion object {
        @Suppress("SpellCheckingInspection")
        fun buildAuthorizationUrl(
            authorizationEndpoint: String,
            sessionData: SignInSessionData,
            authorizationChallenge: String
        ): String {
            // The parameters are appended after any query the endpoint already has, and each value
            // is query-encoded by Uri.Builder. An endpoint with no query ends up with eleven
            // parameters, prompt last.
            val uriBuilder = Uri.parse(authorizationEndpoint).buildUpon()
            uriBuilder.appendQueryParameter("client_id", sessionData.clientId)
            uriBuilder.appendQueryParameter("redirect_uri", sessionData.redirectUri)
            uriBuilder.appendQueryParameter("nonce", sessionData.nonce)
            uriBuilder.appendQueryParameter("state", sessionData.state)
            // Requests an authorization code, which onActivityResult later reads from the
            // redirect's code parameter.
            uriBuilder.appendQueryParameter("response_type", "code")
            uriBuilder.appendQueryParameter("scope", sessionData.scope)
            uriBuilder.appendQueryParameter("market", sessionData.market)
            // The method value matches the SHA-256 challenge computed in authorize.
            uriBuilder.appendQueryParameter("code_challenge_method", "S256")
            uriBuilder.appendQueryParameter("code_challenge", authorizationChallenge)
            uriBuilder.appendQueryParameter("funnel_id", sessionData.funnelId)
            val context = KlarnaMobileSDKCommon.getApplicationContext()
            if (context != null) {
                // The debuggable flag is read, but consent is prompted in every build.
                val debuggableFlag = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
            }
            // Added in every build, whatever the debuggable flag above holds.
            uriBuilder.appendQueryParameter("prompt", "consent")
            return uriBuilder.build().toString()
        }
    }

    /**
     * Always resets the state to Idle before dispatching, so any event sent this way ends the
     * current flow. Dispatch runs on Main and is dropped if the component has been collected.
     */
    private fun sendEventToMerchant(event: KlarnaProductEvent) {
        setState(SignInControllerState.Idle)
        launch(Dispatchers.Main) {
            klarnaComponent?.let { component ->
                component.eventHandler?.onEvent(component, event)
            }
        }
    }

    /**
     * Delivers an error to the host's onError on Main. shouldResetState chooses whether the flow
     * ends here, and shouldBeReported chooses whether a login-failed analytics event is also
     * tracked.
     */
    private fun sendErrorToMerchant(
        error: KlarnaSignInError,
        shouldResetState: Boolean,
        sessionData: SignInSessionData?
    ) {
        // Callers pass false for the already-in-progress and return-URL errors, so a running flow
        // is not interrupted.
        if (shouldResetState) {
            setState(SignInControllerState.Idle)
        }

        // The payload reads getState() just after a possible reset. Because the reset is posted,
        // the payload can still show the previous state.
        if (error.shouldBeReported) {
            val builder = createAnalyticsEvent(Analytics.Event.SIGN_IN_LOGIN_FAILED)
            builder.addPayload(SignInPayload.create(sessionData, getState()))
            trackEvent(builder)
        }

        // The error is dispatched even when it is not reported to analytics.
        launch(Dispatchers.Main) {
            klarnaComponent?.let { component ->
                component.eventHandler?.onError(component, error)
            }
        }
    }

    /**
     * Logs an error under a named analytics event, then forwards it to the host. A reportable
     * error therefore produces two analytics events: the named one here and login-failed in
     * sendErrorToMerchant.
     */
    @Suppress("SameParameterValue")
    private fun trackSignInError(
        name: String,
        errorMessage: String,
        error: KlarnaSignInError,
        shouldResetState: Boolean,
        sessionData: SignInSessionData?,
        vararg payloads: AnalyticsPayload?
    ) {
        // The detailed message is used only for logs and analytics. The host receives the error
        // object with its shorter message.
        logError("$name: $errorMessage")
        val builder = AnalyticsEvent.create(name, errorMessage)
        // Payloads are nullable, and null entries are skipped rather than added.
        payloads.filterNotNull().forEach { builder.addPayload(it) }
        trackEvent(builder)

        sendErrorToMerchant(error, shouldResetState, sessionData)
    }

    /**
     * Returns true when returnUrl passes both checks. On either failure it reports the error
     * without changing the state and returns false.
     */
    fun validateReturnUrl(returnUrl: String, sessionData: SignInSessionData?): Boolean {
        // A non-null result means the common validator rejected the URL. Its message is used when
        // present; otherwise a message naming the URL is built.
        val validatorResult = commonSdkController.validateReturnUrl(returnUrl)
        if (validatorResult != null) {
            sendErrorToMerchant(
                KlarnaSignInError(
                    name = "InvalidReturnUrlError",
                    message = validatorResult.message ?: "Invalid returnUrl value: $returnUrl",
                    shouldBeReported = true,
                    correlationId = analyticsManager.analyticLogger.sessionId,
                    metadata = emptyMap()
                ),
                false,
                sessionData
            )
            return false
        }

        // The result is null when the URL resolves correctly, and an error otherwise.
        val klarnaSignInEvent = context?.run {
            // Looks for an exported redirect-receiver activity in this app's own package that
            // handles ACTION_VIEW for the URL. Any exception during parsing or lookup counts as
            // not found.
            val isIntentFilterFound = try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl))
                intent.setPackage(packageName)

                // setPackage limits the query to activities of this application.
                val resolveInfo = packageManager.queryIntentActivities(intent, 0)
                // The activity must be the redirect receiver class and must be exported. A
                // matching filter on any other activity does not count.
                resolveInfo.any {
                    it.activityInfo.name.equals(KlarnaRedirectReceiverActivity::class.java.name) &&
                        it.activityInfo.exported
                }
            } catch (e: Throwable) {
                false
            }
            // Example: if the manifest declares the filter on the receiver activity but marks it
            // not exported, the lookup fails and the invalid-return-URL error below is sent.
            if (isIntentFilterFound) {
                null
            } else {
                KlarnaSignInError(
                    name = "KlarnaSignInErrorInvalidCustomTabsReturnUrl",
                    message = "KlarnaCustomTabActivity is not configured with intent-filter for returnURL.",
                    shouldBeReported = true,
                    correlationId = analyticsManager.analyticLogger.sessionId,
                    metadata = emptyMap()
                )
            }
        }

        // The payload is built directly rather than with SignInPayload.create, so returnUrl fills
        // the redirect field even when no state exists.
        if (klarnaSignInEvent != null) {
            trackSignInError(
                name = "signInInvalidCustomTabsReturnUrl",
                errorMessage = klarnaSignInEvent.message,
                error = klarnaSignInEvent,
                shouldResetState = false,
                sessionData = sessionData,
                SignInPayload(
                    sessionData?.clientId,
                    sessionData?.scope,
                    sessionData?.market,
                    null,
                    returnUrl,
                    sessionData?.funnelId,
                    getState()
                ),
                ReturnUrlPayload(returnUrl)
            )
            return false
        }

        // Reached when the common validator accepts the URL and the intent-filter check finds no
        // problem.
        return true
    }

    /**
     * The single writer of stateData. Every transition in this class goes through here.
     */
    private fun setState(value: SignInControllerState) {
        // postValue can be called from any thread and applies the value later on the main thread.
        // If several posts happen before that, only the last one is kept.
        stateData.postValue(value)
    }
}
