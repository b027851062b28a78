package authorization

import app.analytics2.EventType
import app.compose.util.removeTrailingSlash
import app.logging2.LogEventMapper
import app.dorlenex.JsonHelpers
import app.dorlenex.logError
import app.util5.JsonFormats
import authorization.model.SignInIdToken
import authorization2.AuthorizationConstants
import authorization2.ExchangeTokenCoroutine as AuthExchangeTokenCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signin.payload.SignInTokenExchangeRequestPayload

/**
 * Class to exchange authorized code for acquiring tokens.
 * */
internal class ExchangeTokenCoroutine(
    private val controller: AuthorizationController,
    private val authorizationCode: String
) {

    /**
     * Checks issuer, redirect URI, client ID, token endpoint and code verifier in that order. Each
     * failed check reports an error, resets state through onTokenExchangeFailure and returns
     * before any network call.
     */
    suspend fun execute() {
        val eventReporter = controller.eventReporter
        // Read once before the request. The success callback rereads the current state because it
        // runs after the network call.
        val sessionData = controller.getCurrentState()?.kind
        // Extract redirectUrl property.
        val redirectUri = sessionData?.redirectUrl
        // Define successful callback.
        val onTokenExchangeResponse: (AuthorizationToken) -> Unit = { response ->
            val currentSessionData = controller.getCurrentState()?.kind
            // Process token exchange result.
            val error: AuthorizationError? = run {
                // Parse the id token value from the token response.
                val idToken: SignInIdToken = try {
                    // A JWT is header.payload.signature. Only the middle part, base64url-encoded
                    // JSON, is decoded here.
                    val jwt = response.idToken
                    if (jwt == null || jwt.isBlank()) {
                        throw IllegalArgumentException("JWT value was null or blank.")
                    }
                    // For example "a.b.c" splits into 3 parts; any other count is rejected.
                    val parts = jwt.split('.')
                    require(parts.size == 3) {
                        "Invalid JWT value. Should have 3 parts but had ${parts.size}."
                    }
                    // Decode the payload part of the JWT.
                    val payload = JsonHelpers.base64UrlDecode(parts[1])
                        ?: throw IllegalArgumentException(
                            "Invalid JWT value. Failed to decode the payload part."
                        )
                    // Deserialization errors are logged and turned into null, so the outer catch
                    // reports a single parse error.
                    val decoded: SignInIdToken? = try {
                        JsonFormats.json.decodeFromString(SignInIdToken.serializer(), payload)
                    } catch (t: Throwable) {
                        JsonFormats.logError("Failed to deserialize object from string: ${t.message}")
                        null
                    }
                    decoded ?: throw IllegalArgumentException(
                        "Invalid JWT value. Failed to decode the payload JSON."
                    )
                } catch (t: Throwable) {
                    // Send an error event and return a meaningful error.
                    eventReporter.reportError(
                        errorType = "signInTokenExchangeParseResponseError",
                        errorMessage = "Failed to exchange authorization token. " +
                            "Error: Caught exception while parsing the token response with message: " +
                            "${t.message}"
                    )
                    // return@run makes this error the result of run and skips validation.
                    return@run eventReporter.createSignInError()
                }
                // The value of this try becomes the run result. Null means the response passed;
                // anything else is sent to the listener as the failure.
                try {
                    // Validate token exchange response.
                    eventReporter.validateTokenExchange(
                        idToken = idToken, sessionData = currentSessionData, response = response
                    )
                } catch (t: Throwable) {
                    // Send an error event and return a meaningful error.
                    eventReporter.reportError(
                        errorType = "signInTokenExchangeValidationExceptionError",
                        errorMessage = "Failed to exchange authorization token. " +
                            "Error: Caught exception while validating the ID token with message: " +
                            "${t.message}."
                    )
                    eventReporter.createSignInError()
                }
            }
            // Reset the auth data.
            controller.resetState()
            // Check if the response validation was successful, and
            // notify the coordinator callback.
            error?.let {
                // State is reset before either outcome is sent to the listener.
                controller.notifyListener(AuthorizationResult.Failed(error = it))
            } ?: controller.notifyListener(
                AuthorizationResult.Succeeded(AuthorizationResponse.WithToken(response))
            )
        }
        // Define failure callback.
        val onTokenExchangeFailure: (AuthorizationError) -> Unit = { error ->
            // Reset the auth data.
            controller.resetState()
            // Report the error to the listener.
            controller.notifyListener(AuthorizationResult.Failed(error = error))
        }
        // Send start event.
        eventReporter.getSession()?.eventDispatcher?.dispatch(
            event = LogEventMapper.toLogEvent(EventType.AUTHORIZATION_TOKEN_EXCHANGE_REQUEST).apply {
                add(payload = SignInTokenExchangeRequestPayload(redirectUri = redirectUri))
            }
        )

        // Check if the issuer value from the server matches with the list of supported ones.
        val issuerCheckPassed = eventReporter.cachedConfig?.value?.issuer?.also { value ->
            // Remove trailing slash if any.
            val validIssuer = value.removeTrailingSlash()
            // Check validity.
            if (!AuthorizationConstants.validIssuers.contains(validIssuer)) {
                // Send an error event and return a meaningful error.
                eventReporter.reportError(
                    errorType = "signInTokenExchangeIssuerValidationError",
                    errorMessage = "Failed to exchange authorization token. Error: The issuer " +
                        "value in IDP configuration $validIssuer did not match."
                )
                onTokenExchangeFailure.invoke(
                    eventReporter.createSignInError(
                        alternativeMessage = "Could not validate the issuer during configuration." +
                            " You may need to update the SDK."
                    )
                )
                // Return from function as exchange request process should fail.
                return
            }
        } != null

        // Return from function if issuer endpoint value could not be determined.
        if (!issuerCheckPassed) {
            // Send an error event and return a meaningful error.
            eventReporter.reportError(
                errorType = "signInReadIssuerEndpointError",
                errorMessage = "Failed to exchange authorization token. " +
                    "Error: Couldn't get the issuer value from IDP."
            )
            // Reached only when the cached configuration or its issuer is null.
            onTokenExchangeFailure.invoke(
                eventReporter.createSignInError()
            )
            // Return from function as exchange request process should fail.
            return
        }

        // Read stored redirect url value.
        val redirectUriCheckPassed = redirectUri != null
        // Return from function if missing redirect url value.
        if (!redirectUriCheckPassed) {
            // Send an error event and return a meaningful error.
            eventReporter.reportError(
                errorType = "signInTokenExchangeMissingRedirectUriError",
                errorMessage = "Failed to exchange authorization token. Error: " +
                    "Missing redirect URI value."
            )
            onTokenExchangeFailure.invoke(
                eventReporter.createSignInError()
            )
            // Return from function as exchange request process should fail.
            return
        }

        // Read stored clientId.
        val clientId = sessionData?.clientId
        val clientIdCheckPassed = clientId != null
        // Return from function if missing client ID value.
        if (!clientIdCheckPassed) {
            // Send an error event and return a meaningful error.
            eventReporter.reportError(
                errorType = "signInTokenExchangeMissingClientIdError",
                errorMessage = "Failed to exchange authorization token. " +
                    "Error: Missing client ID value."
            )
            onTokenExchangeFailure.invoke(
                eventReporter.createSignInError()
            )
            // Return from function as exchange request process should fail.
            return
        }

        // Read stored exchange endpoint from IDP configuration.
        val tokenEndPoint = eventReporter.cachedConfig?.value?.tokenEndpoint
        val tokenEndPointCheckPassed = tokenEndPoint != null
        // Return from function if exchange endpoint value not set.
        if (!tokenEndPointCheckPassed) {
            // Send an error event and return a meaningful error.
            eventReporter.reportError(
                errorType = "signInReadExchangeTokenEndpointError",
                errorMessage = "Failed to exchange authorization token. " +
                    "Error: Couldn't read the exchange token endpoint from configuration."
            )
            onTokenExchangeFailure.invoke(
                eventReporter.createSignInError()
            )
            // Return from function as exchange request process should fail.
            return
        }

        // Read stored code verifier value.
        val codeVerifier = sessionData.codeVerifier
        // sessionData is non-null by here because clientId was read from it and checked.
        val codeVerifierCheckPassed = codeVerifier != null
        // Return from function if missing code verifier value.
        if (!codeVerifierCheckPassed) {
            // Send an error event and return a meaningful error.
            eventReporter.reportError(
                errorType = "signInTokenExchangeMissingCodeVerifierError",
                errorMessage = "Failed to exchange authorization token. " +
                    "Error: Missing code verifier value."
            )
            onTokenExchangeFailure.invoke(
                eventReporter.createSignInError()
            )
            // Return from function as exchange request process should fail.
            return
        }

        // Start exchange authorization code for token call on the background thread.
        withContext(Dispatchers.IO) {
            // Create a new instance of exchange code to token request implementor.
            val exchangeTokenCoroutine = AuthExchangeTokenCoroutine(
                authorizationCode = authorizationCode,
                codeVerifierValue = codeVerifier,
                redirectUriValue = redirectUri,
                clientIdValue = clientId,
                endPointUrlValue = tokenEndPoint,
                eventReporter = eventReporter,
                onErrorCallback = onTokenExchangeFailure,
                onSuccessCallback = onTokenExchangeResponse
            )
            // Execute token exchange flow.
            exchangeTokenCoroutine.execute()
        }
    }
}
