/*
 * Starts a sign-in by sending the user's browser to the identity provider's authorization
 * endpoint. execute first fetches the provider configuration through controller.eventReporter,
 * then switches to the main dispatcher, logs a starting event, checks for a context and an
 * endpoint, and builds the query URL from the request. For PUBLIC clients it creates a PKCE code
 * verifier, stores it in the controller's current state, posts that state, and adds the matching
 * challenge to the URL. The browser is then launched with the controller as its listener, and
 * failures found along the way are reported through the controller rather than returned.
 */
package authorization

import android.content.Context
import android.net.Uri
import app.analytics2.EventType
import app.build.DebugAware
import app.logging2.LogEventMapper
import app.dorlenex.JsonHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signin.payload.AuthorizationSessionPayload
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * One instance serves one request; tokenizationId is optional and, when non-null, is appended to
 * the URL as tokenization_id.
 */
internal class AuthorizeCoroutine(
    private val controller: AuthorizationController,
    private val request: AuthorizationSessionData,
    private val tokenizationId: String?
) {

    /**
     * Returns nothing; the outcome reaches the caller only through the controller's listener, its
     * error reporting and the browser callbacks.
     */
    suspend fun execute() {

        // A null configuration ends the flow before any event is dispatched or any thread switch
        // happens: state is reset first, then the listener receives Failed.
        val config = controller.eventReporter.fetchIdpConfiguration() ?: run {
            // Reset controller state.
            controller.resetState()
            // Send the signInFailed error to the listener and return.
            val error = controller.createSignInFailedError()
            controller.notifyListener(AuthorizationResult.Failed(error = error))
            return
        }

        // Everything below runs on the main dispatcher, and because withContext is the last step
        // of execute, each return@withContext ends the whole flow.
        withContext(Dispatchers.Main) {
            // Context used to launch the browser.
            val context = controller.activityRef

            // Notify the sign-in process is about to begin.
            val clientId = request.clientId
            val market = request.market
            val funnelId = request.funnelId
            // Dispatched before the context check, so the starting event is logged even when the
            // flow fails right after; with no session the event is silently skipped.
            controller.getSession()?.eventDispatcher?.dispatch(
                event = LogEventMapper.toLogEvent(EventType.AUTHORIZATION_STARTING_AUTH).apply {
                    // acquiredAuthorizationData is read at this moment, so for PUBLIC clients it
                    // does not yet carry the code verifier set further down.
                    add(payload = AuthorizationSessionPayload(
                        clientId = clientId,
                        scope = request.scope,
                        market = market,
                        locale = request.locale,
                        redirectUrl = request.redirectUrl,
                        funnelId = funnelId,
                        acquiredAuthorizationData = controller.getCurrentState(),
                        authClientType = request.authorizationClientType
                    ))
                }
            )

            // Ensure context is available before proceeding.
            if (context == null) {
                // Each early failure below uses notifyError with isFatal true and the same request
                // payload; only errorType and errorMessage differ.
                controller.notifyError(
                    errorType = "authorizationMissingContextError",
                    errorMessage =
                        "Failed to initiate the authorization flow. Error: Context is missing.",
                    error = controller.createSignInFailedError(),
                    isFatal = true,
                    AuthorizationSessionPayload(
                        clientId = clientId,
                        scope = request.scope,
                        market = market,
                        locale = request.locale,
                        redirectUrl = request.redirectUrl,
                        funnelId = funnelId,
                        acquiredAuthorizationData = controller.getCurrentState(),
                        authClientType = request.authorizationClientType
                    )
                )
                return@withContext
            }

            // Ensure authorization endpoint value is available before proceeding.
            val authEndpoint = config.authorizationEndpoint
            // A configuration without an authorization endpoint stops the flow here, before any
            // URL is built.
            if (authEndpoint == null) {
                controller.notifyError(
                    errorType = "authorizationReadAuthorizationEndpointError",
                    errorMessage = "Failed to initiate the authorization flow. " +
                        "Error: Failed to read authorization URL from the configuration.",
                    error = controller.createSignInFailedError(),
                    isFatal = true,
                    AuthorizationSessionPayload(
                        clientId = clientId,
                        scope = request.scope,
                        market = market,
                        locale = request.locale,
                        redirectUrl = request.redirectUrl,
                        funnelId = funnelId,
                        acquiredAuthorizationData = controller.getCurrentState(),
                        authClientType = request.authorizationClientType
                    )
                )
                return@withContext
            }

            // Initialize the url.
            var authorizationUrl: Uri? = try {
                // runCatching wraps the parameter appends, and getOrThrow rethrows any failure, so
                // errors from parsing and from appending all land in the single catch below.
                Uri.parse(authEndpoint).buildUpon().runCatching {
                    appendQueryParameter("client_id", clientId)
                    appendQueryParameter("redirect_uri", request.redirectUrl)
                    appendQueryParameter("nonce", request.nonce)
                    // The request's state value goes into the URL unchanged, so the redirect can
                    // be matched back to this request.
                    appendQueryParameter("state", request.state)
                    appendQueryParameter("response_type", "code")
                    appendQueryParameter("scope", request.scope)
                    appendQueryParameter("market", market)
                    // ui_locales is left out entirely when the request has no locale, rather than
                    // sent empty.
                    request.locale?.let { locale -> appendQueryParameter("ui_locales", locale) }
                    // funnel_id is always appended; tokenization_id, when present, comes after it
                    // as the last parameter.
                    appendQueryParameter("funnel_id", funnelId)
                    DebugAware.logDebugFlags()
                    // Set tokenization id if present.
                    tokenizationId?.let { tokenizationId ->
                        appendQueryParameter("tokenization_id", tokenizationId)
                    }
                }.getOrThrow().build()
            } catch (t: Throwable) {
                // The message includes the raw endpoint text and the thrown message, for
                // diagnosing a malformed configuration value.
                controller.notifyError(
                    errorType = "authorizationBuildAuthorizationEndpointError",
                    errorMessage = "Failed to initiate the authorization flow. " +
                        "Error: Failed to build the authorization URL. URL: $authEndpoint. " +
                        "Error: ${t.message}",
                    error = controller.createSignInFailedError(),
                    isFatal = true,
                    AuthorizationSessionPayload(
                        clientId = clientId,
                        scope = request.scope,
                        market = market,
                        locale = request.locale,
                        redirectUrl = request.redirectUrl,
                        funnelId = funnelId,
                        acquiredAuthorizationData = controller.getCurrentState(),
                        authClientType = request.authorizationClientType
                    )
                )
                // A null URL makes the PUBLIC branch's safe calls no-ops and triggers the return
                // below, so the failure is reported only once.
                null
            }

            // Exhaustive over the client types, so adding a new type requires a branch here.
            when (request.authorizationClientType) {
                // Runs even when the URL build failed, so the generated verifier is still stored
                // in the state and posted.
                AuthorizationClientType.PUBLIC -> {
                    // Generate the code verifier.
                    val codeVerifier = JsonHelpers.base64UrlEncode(SecureRandom().generateSeed(32))
                    // Update the current session data with the code verifier that's also included
                    // in the call to exchange authorization code for tokens.
                    controller.getCurrentState()?.let { state ->
                        state.kind?.codeVerifier = codeVerifier
                        // Update the listener with the new status.
                        controller.stateData.postValue(state)
                    }
                    // The challenge is the SHA-256 digest of the verifier's text bytes, then
                    // base64url-encoded; the token exchange later reads the stored verifier and
                    // fails without it.
                    val messageDigest = MessageDigest.getInstance("SHA-256")
                    messageDigest.reset()
                    val codeChallengeValue = messageDigest.digest(codeVerifier.toByteArray())
                    val codeChallenge = JsonHelpers.base64UrlEncode(codeChallengeValue)
                    // Add code challenge params to the URL.
                    authorizationUrl = authorizationUrl?.buildUpon()?.apply {
                        // S256 tells the server the challenge is a SHA-256 digest, so it hashes
                        // the verifier sent at token exchange to compare.
                        appendQueryParameter("code_challenge_method", "S256")
                        appendQueryParameter("code_challenge", codeChallenge)
                    }?.build()
                }
                // Confidential clients get neither a verifier nor a challenge.
                AuthorizationClientType.CONFIDENTIAL -> {
                    // Don't modify the url value.
                }
            }

            // Exit if build of authorization endpoint failed.
            val finalAuthorizationUrl = authorizationUrl?.toString() ?: return@withContext

            // Launch authorization process.
            try {
                // Open authorization URL.
                val launchUrlResult = controller.getSession()?.browserLauncher
                    ?.launchUrl(
                        context = context,
                        url = finalAuthorizationUrl,
                        // preferDeeplink option is always false.
                        preferDeeplink = false,
                        // preferAppSwitch option is always true.
                        preferAppSwitch = true,
                        listener = controller
                    ) ?: false
                // False covers a missing session, a missing launcher, or launchUrl returning
                // false; that path resets state and calls notifyListener directly instead of
                // notifyError.
                if (launchUrlResult) {
                    // Report a new event.
                    controller.getSession()?.eventDispatcher?.dispatch(
                        event = LogEventMapper.toLogEvent(EventType.AUTHORIZATION_STARTED_AUTH).apply {
                            // This payload is read after the PUBLIC branch, so the state it
                            // reports already includes the code verifier.
                            add(payload = AuthorizationSessionPayload(
                                clientId = clientId,
                                scope = request.scope,
                                market = market,
                                locale = request.locale,
                                redirectUrl = request.redirectUrl,
                                funnelId = funnelId,
                                acquiredAuthorizationData = controller.getCurrentState(),
                                authClientType = request.authorizationClientType
                            ))
                        }
                    )
                } else {
                    // Reset controller state.
                    controller.resetState()
                    // Could not open authorization URL.
                    controller.notifyListener(
                        AuthorizationResult.Failed(controller.createSignInFailedError())
                    )
                }
            } catch (t: Throwable) {
                // Send an error event and notify listener.
                controller.notifyError(
                    errorType = "authorizationExceptionError",
                    errorMessage = "Failed to initiate the authorization flow. " +
                        "Error: Caught exception with message: ${t.message}.",
                    error = controller.createSignInFailedError(),
                    isFatal = true,
                    AuthorizationSessionPayload(
                        clientId = clientId,
                        scope = request.scope,
                        market = market,
                        locale = request.locale,
                        redirectUrl = request.redirectUrl,
                        funnelId = funnelId,
                        acquiredAuthorizationData = controller.getCurrentState(),
                        authClientType = request.authorizationClientType
                    )
                )
            }
        }
    }
}
