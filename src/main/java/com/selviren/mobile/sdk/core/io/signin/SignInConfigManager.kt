/*
 * Loads the sign-in identity provider's OpenID configuration and then trades an authorization code
 * for a sign-in token. fetchConfiguration picks a discovery URL from the SDK config for the
 * current environment, region and resource endpoint, or falls back to a built-in URL. It downloads
 * and parses that URL on the IO dispatcher and caches the result together with those three
 * settings. exchangeToken reads the issuer and token endpoint only from that cache, so a
 * successful fetchConfiguration must come first. It then checks the issuer against a fixed
 * allowlist and posts the code to the token endpoint. Failures on both paths go through
 * reportError, which logs them and sends an analytics event.
 */
package com.selviren.mobile.sdk.core.io.signin

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.signin.KlarnaSignInError
import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.extensions.analyticsEventBuilder
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInIdpConfigurationPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenExchangeRequestPayload
import com.selviren.mobile.sdk.core.analytics.model.payload.signin.SignInTokenExchangeResponsePayload
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.sendAnalyticsEvent
import com.selviren.mobile.sdk.core.io.common.NetworkErrorResponse
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrls
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.EndPointUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.selviren.mobile.sdk.core.io.signin.model.SignInConfiguration
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.log.logInfo
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.signin.SignInController
import com.selviren.mobile.sdk.core.signin.SignInSessionData
import com.selviren.mobile.sdk.core.util.ParserUtil
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.await
import com.selviren.mobile.sdk.core.util.normalized
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

internal class SignInConfigManager(controller: SignInController) : SdkComponent {

    /**
     * Cache entry for the fetched configuration, together with the environment, region and
     * resource endpoint it was fetched for; fetchConfiguration reuses it only when all three still
     * match.
     */
    data class SignInConfigurationState(
        val value: SignInConfiguration,
        val environment: KlarnaEnvironment,
        val region: KlarnaRegion,
        val resourceEndpoint: KlarnaResourceEndpoint
    )

    /**
     * The controller is held through WeakReferenceDelegate, so this manager keeps only a weak
     * reference to its parent.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(controller)

    /**
     * Resolved on first use: the network manager's client if one is reachable at that moment,
     * otherwise a new client from NetworkManager.createOkHttpClient. Later changes to
     * networkManager do not replace it.
     */
    private val okHttpClient: Lazy<OkHttpClient> =
        lazy { networkManager?.okHttpClient ?: NetworkManager.createOkHttpClient(this) }

    /**
     * Written only after a successful fetch, so a failed fetch keeps any earlier configuration and
     * the next call tries the network again.
     */
    private var configurationState: SignInConfigurationState? = null

    private val schemes = listOf("https")

    private val hosts = listOf(
        "login.playground.selviren.com",
        "login.nonprod.klarna.net",
        "login.selviren.com",
        "app.selviren.com"
    )

    /**
     * The empty path lets a bare host match as an issuer as well as the regional IDP paths.
     */
    private val paths = listOf("", "/eu/lp/idp", "/na/lp/idp", "/ap/lp/idp")

    // Every scheme, host and path combination that is accepted as issuer
    private val urls = schemes.flatMap { scheme ->
        hosts.flatMap { host ->
            paths.map { path ->
                EndPointUrl(scheme, host, path).toUrlString()
            }
        }
    }

    /**
     * Returns null on every failure (config lookup aside, which has a fallback) rather than
     * throwing, and reports each failure through reportError.
     */
    @Suppress("ThrowsCount")
    suspend fun fetchConfiguration(): SignInConfiguration? {
        // Missing component settings default to PRODUCTION, EU and ALTERNATIVE_1, and these
        // defaults also form part of the cache key.
        val environment = klarnaComponent?.environment ?: KlarnaEnvironment.PRODUCTION
        val region = klarnaComponent?.region ?: KlarnaRegion.EU
        val resourceEndpoint = klarnaComponent?.resourceEndpoint ?: KlarnaResourceEndpoint.ALTERNATIVE_1

        val cachedConfigurationState = configurationState
        // A cache hit needs all three settings to match. For example, switching region from EU to
        // another region forces a new download even if the environment is unchanged.
        if (cachedConfigurationState != null && cachedConfigurationState.environment == environment
            && cachedConfigurationState.region == region
            && cachedConfigurationState.resourceEndpoint == resourceEndpoint
        ) {
            // idpUrl is null in this event because no URL is resolved on the cached path.
            analyticsEventBuilder(Analytics.Event.SIGN_IN_USING_CACHED_IDP_CONFIGURATION).run {
                payload = SignInIdpConfigurationPayload(
                    idpUrl = null,
                    authorizationEndpoint = cachedConfigurationState.value.authorizationEndpoint,
                    tokenEndpoint = cachedConfigurationState.value.tokenEndpoint,
                    issuer = cachedConfigurationState.value.issuer
                )
                sendAnalyticsEvent(this)
            }
            return cachedConfigurationState.value
        }

        // The trailing elvis applies to the whole first when. DEMO skips the config lookup, and a
        // failed lookup reports an error and yields null. In both cases one of the hard-coded URLs
        // below is used, so idpUrl is never null.
        val idpUrl: String = when (environment) {
            KlarnaEnvironment.DEMO -> null
            else -> configManager?.loadConfig(false)?.data?.configuration?.apis
                ?.findUrls(ConfigConstants.UrlNames.APIs.KlarnaSignInIdentityProvider)?.urls
                ?.findUrl(
                    name = resourceEndpoint.alternative,
                    environment = environment.value,
                    region = region.value
                )?.endpoint?.toUrlString()
                ?: run {
                    reportError(
                        "signInReadIDPEndpointError",
                        "Failed to read IDP endpoint from config file using resourceEndpoint: " +
                            "${resourceEndpoint.name}, environment: ${environment.name}, region: ${region.value}"
                    )
                    null
                }
        } ?: when (klarnaComponent?.environment ?: KlarnaEnvironment.PRODUCTION) {
            KlarnaEnvironment.PLAYGROUND -> "https://login.playground.selviren.com/eu/lp/idp/.well-known/openid-configuration" // ktlint-disable max-line-length
            KlarnaEnvironment.STAGING -> "https://login.nonprod.klarna.net/eu/lp/idp/.well-known/openid-configuration" // ktlint-disable max-line-length
            else -> "https://login.selviren.com/eu/lp/idp/.well-known/openid-configuration"
        }

        // The request and parsing run on Dispatchers.IO. Any Throwable inside is turned into a
        // null result by the outer catch.
        val configuration = withContext(Dispatchers.IO) {
            @Suppress("TooGenericExceptionCaught")
            try {
                analyticsEventBuilder(Analytics.Event.SIGN_IN_FETCHING_IDP_CONFIGURATION).run {
                    payload = SignInIdpConfigurationPayload(
                        idpUrl = idpUrl,
                        authorizationEndpoint = null,
                        tokenEndpoint = null,
                        issuer = null
                    )
                    sendAnalyticsEvent(this)
                }

                val request = Request.Builder()
                    .get()
                    .url(idpUrl)
                    .build()
                // await suspends until OkHttp delivers the response or the call fails. A failure
                // surfaces as an exception caught below.
                val response = okHttpClient.value.newCall(request).await()

                // The body is read once here, before branching, because both the success and the
                // error branch need it.
                val responseBody = response.body()?.string()

                when {
                    // Only an exact 200 counts as success. A 204 or another 2xx code is treated as
                    // an error in the else branch.
                    response.isSuccessful && response.code() == 200 -> {
                        when (responseBody.isNullOrEmpty()) {
                            true -> {
                                reportError(
                                    "signInFetchIDPConfigurationEmptyResponseError",
                                    "Failed to fetch IDP configuration from endpoint. " +
                                        "Error: Response body is null or empty. Response message: ${response.message()}"
                                )
                                null
                            }
                            false -> {
                                // A parse failure is reported and turned into null, and execution
                                // continues into the analytics event below.
                                @Suppress("IfThenToElvis")
                                val idpConfiguration = try {
                                    ParserUtil.gson.fromJson(
                                        responseBody,
                                        SignInConfiguration::class.java
                                    )
                                } catch (exception: Throwable) {
                                    reportError(
                                        "signInParseIDPConfigurationResponseError",
                                        "Failed to fetch IDP configuration response. " +
                                            "Error: Caught exception with message: ${exception.message}"
                                    )
                                    null
                                }
                                // This event is sent even when parsing failed, with null endpoint
                                // and issuer fields in that case.
                                analyticsEventBuilder(Analytics.Event.SIGN_IN_FETCHED_IDP_CONFIGURATION).run {
                                    payload = SignInIdpConfigurationPayload(
                                        idpUrl = idpUrl,
                                        authorizationEndpoint = idpConfiguration?.authorizationEndpoint,
                                        tokenEndpoint = idpConfiguration?.tokenEndpoint,
                                        issuer = idpConfiguration?.issuer
                                    )
                                    sendAnalyticsEvent(this)
                                }
                                idpConfiguration
                            }
                        }
                    }
                    else -> {
                        // Tries to read a server error message from the body. If the body is not
                        // that JSON, it uses the status code and message instead; a 503 with an
                        // HTML body gives "503 Service Unavailable".
                        val errorMessage = (
                            try {
                                ParserUtil.gson.fromJson(
                                    responseBody,
                                    NetworkErrorResponse::class.java
                                )
                            } catch (exception: Throwable) {
                                ParserUtil.logError(
                                    "Failed to deserialize object from string with Gson: ${exception.message}"
                                )
                                null
                            }
                            )?.errorMessage ?: "${response.code()} ${response.message()}"
                        reportError(
                            "signInFetchIDPConfigurationResponseError",
                            "Failed to fetch IDP configuration from endpoint. " +
                                "Error: $errorMessage"
                        )
                        null
                    }
                }
            } catch (exception: Throwable) {
                // Cancellation is only logged, not reported, and the function still returns null
                // instead of rethrowing.
                if (exception is CancellationException) {
                    logInfo(message = "Fetching IDP configuration is cancelled")
                } else {
                    reportError(
                        "signInFetchIDPConfigurationExceptionError",
                        "Failed to fetch IDP configuration from endpoint $idpUrl. " +
                            "Error: Caught exception with message: ${exception.message ?: "Unknown error"}"
                    )
                }
                null
            }
        }

        // Only a non-null result replaces the cache, so the stored settings always describe the
        // configuration stored with them.
        if (configuration != null) {
            configurationState = SignInConfigurationState(
                value = configuration,
                environment = environment,
                region = region,
                resourceEndpoint = resourceEndpoint
            )
        }

        return configuration
    }

    /**
     * Results are delivered only through the callbacks. Each precondition below ends the call with
     * onError before any network request is made.
     */
    @Suppress("LongParameterList", "ReturnCount")
    suspend fun exchangeToken(
        authorizationCode: String,
        sessionData: SignInSessionData?,
        onSuccess: (KlarnaSignInToken) -> Unit,
        onError: (KlarnaSignInError) -> Unit
    ) {

        val redirectUri = klarnaComponent?.returnURL
        analyticsEventBuilder(Analytics.Event.SIGN_IN_TOKEN_EXCHANGE_REQUEST).run {
            payload = SignInTokenExchangeRequestPayload(redirectUri = redirectUri)
            sendAnalyticsEvent(this)
        }

        // The issuer comes from the cached configuration, so this check fails whenever
        // fetchConfiguration has not succeeded yet.
        val issuer = configurationState?.value?.issuer
        if (issuer == null) {
            reportError(
                "signInReadIssuerEndpointError",
                "Failed to exchange authorization token. Error: Couldn't get the issuer value from IDP."
            )
            return onError(createSignInError())
        }
        // The issuer is normalized before it is compared with the 16 allowed strings (1 scheme
        // times 4 hosts times 4 paths). An issuer on any other host is rejected with a message
        // asking to update the SDK.
        if (!urls.contains(issuer.normalized())) {
            reportError(
                "signInTokenExchangeIssuerValidationError",
                "Failed to exchange authorization token. Error: The issuer value in IDP configuration " +
                    "${issuer.normalized()} did not match."
            )
            return onError(
                createSignInError(
                    "Could not validate the issuer during configuration. You may need to update the SDK."
                )
            )
        }

        if (redirectUri == null) {
            reportError(
                "signInTokenExchangeMissingRedirectUriError",
                "Failed to exchange authorization token. Error: Missing redirect URI value."
            )
            return onError(createSignInError())
        }

        // clientId and codeVerifier come from the session data, and a null sessionData fails at
        // the clientId check.
        val clientId = sessionData?.clientId
        if (clientId == null) {
            reportError(
                "signInTokenExchangeMissingClientIdError",
                "Failed to exchange authorization token. Error: Missing client ID value."
            )
            return onError(createSignInError())
        }

        val tokenEndpoint = configurationState?.value?.tokenEndpoint
        if (tokenEndpoint == null) {
            reportError(
                "signInReadExchangeTokenEndpointError",
                "Failed to exchange authorization token. Error: Couldn't read the exchange token endpoint from configuration."
            )
            return onError(createSignInError())
        }

        val codeVerifier = sessionData?.codeVerifier
        if (codeVerifier == null) {
            reportError(
                "signInTokenExchangeMissingCodeVerifierError",
                "Failed to exchange authorization token. Error: Missing code verifier value."
            )
            return onError(createSignInError())
        }

        // tokenDelivered records that onSuccess has started, so an exception thrown from inside
        // onSuccess does not also trigger onError.
        withContext(Dispatchers.IO) {
            var tokenDelivered = false
            @Suppress("TooGenericExceptionCaught")
            try {
                // These form fields are the standard OAuth 2.0 authorization-code grant
                // parameters, with code_verifier for PKCE. They are URL-encoded by FormBody.
                val requestBody: FormBody = FormBody.Builder()
                    .add("code", authorizationCode)
                    .add("code_verifier", codeVerifier)
                    .add("redirect_uri", redirectUri)
                    .add("client_id", clientId)
                    .add("grant_type", "authorization_code")
                    .build()

                val request: Request = Request.Builder()
                    .post(requestBody)
                    .url(tokenEndpoint)
                    .build()

                // This is a blocking execute wrapped by Firebase Performance for network tracing,
                // which is acceptable here because it runs on the IO dispatcher.
                val response = FirebasePerfOkHttpClient.execute(okHttpClient.value.newCall(request))

                // Sent for every received response, before the status code is checked.
                sendAnalyticsEvent(analyticsEventBuilder(Analytics.Event.SIGN_IN_TOKEN_EXCHANGE_RESPONSE))

                val responseBody = response.body()?.string()

                when {
                    response.isSuccessful && response.code() == 200 -> {
                        when (responseBody.isNullOrEmpty()) {
                            true -> {
                                reportError(
                                    "signInTokenExchangeEmptyResponseError",
                                    "Failed to exchange authorization token. Error: " +
                                        "Response body is null or empty. Response message: ${response.message()}"
                                )
                                onError(createSignInError())
                            }
                            false -> {
                                // Parsing and the success event share one try, so a failure in
                                // either reports a parse error, calls onError and yields null.
                                val parsedToken: KlarnaSignInToken? = try {
                                    val token = ParserUtil.gson.fromJson(
                                        responseBody,
                                        KlarnaSignInToken::class.java
                                    )
                                    analyticsEventBuilder(Analytics.Event.SIGN_IN_TOKEN_EXCHANGE_SUCCESSFUL).run {
                                        payload = SignInTokenExchangeResponsePayload.from(token)
                                        sendAnalyticsEvent(this)
                                    }
                                    token
                                } catch (exception: Throwable) {
                                    reportError(
                                        "signInTokenExchangeParseResponseError",
                                        "Failed to exchange authorization token. " +
                                            "Error: Caught exception while parsing the token response with message: " +
                                            "${exception.message}."
                                    )
                                    onError(
                                        createSignInError()
                                    )
                                    null
                                }
                                // A null here means onError has already been called in the catch
                                // above, so nothing more is sent.
                                if (parsedToken != null) {
                                    tokenDelivered = true
                                    onSuccess.invoke(parsedToken)
                                }
                            }
                        }
                    }
                    else -> {
                        // Same fallback as in fetchConfiguration: the server's errorMessage if the
                        // body parses, otherwise the status code and message, such as "401
                        // Unauthorized".
                        val errorMessage = (
                            try {
                                ParserUtil.gson.fromJson(
                                    responseBody,
                                    NetworkErrorResponse::class.java
                                )
                            } catch (exception: Throwable) {
                                ParserUtil.logError(
                                    "Failed to deserialize object from string with Gson: ${exception.message}"
                                )
                                null
                            }
                            )?.errorMessage ?: "${response.code()} ${response.message()}"
                        reportError(
                            "signInTokenExchangeResponseError",
                            "Failed to exchange authorization token. Error: " +
                                "$errorMessage. URL: $tokenEndpoint"
                        )
                        onError(createSignInError())
                    }
                }
            } catch (exception: Throwable) {
                // Once the token has been handed to onSuccess, later exceptions are dropped so the
                // caller never receives both callbacks for that path.
                if (tokenDelivered) return@withContext
                reportError(
                    "signInTokenExchangeResponseExceptionError",
                    "Failed to exchange authorization token. Error: Caught exception with message: ${
                    exception.message ?: "Unknown error"}"
                )
                onError(createSignInError())
            }
        }
    }

    /**
     * The key serves both as a prefix in the log line and as the analytics event key.
     */
    private fun reportError(key: String, message: String) {
        logError("$key: $message")
        sendAnalyticsEvent(
            AnalyticsEvent.create(
                eventKey = key,
                message = message
            )
        )
    }

    /**
     * Every failure uses the same error name and is marked recoverable. backendTrace is the
     * analytics session ID when a session exists, otherwise null.
     */
    private fun createSignInError(message: String? = null): KlarnaSignInError {
        return KlarnaSignInError(
            name = "KlarnaSignInErrorSignInFailed",
            message = message ?: "Sign-in failed.",
            recoverable = true,
            backendTrace = analyticsManager?.session?.sessionId,
            trace = mapOf()
        )
    }
}
