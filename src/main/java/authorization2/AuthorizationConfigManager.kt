/*
 * Fetches and caches the identity provider's OpenID configuration, checks ID tokens from a token
 * exchange against it, and reports failures as log lines and analytics error events.
 * fetchIdpConfiguration resolves a discovery URL from the session's environment, region and
 * resource endpoint, fetches it on the IO dispatcher, and stores the result in cachedConfig
 * together with those three values. validateTokenExchange reads the expected issuer from that
 * cache, so a successful fetch has to come before it. The lazily built OkHttp client, the weakly
 * held dependency container, reportError and createSignInError are internal so that
 * ExchangeTokenCoroutine can use them.
 */
package authorization2

import app.dorlenex.AppTheme
import app.dorlenex.logError
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import app.network.error.NetworkErrorResponse
import app.analytics2.EventType
import app.logging2.LogEventMapper
import analytics.builder.AnalyticsEvent2
import sdk.session.ContextProvider
import signin.payload.SignInIdTokenPayload
import signin.payload.SignInIdpConfigurationPayload
import signin.payload.SignInTokenExchangeResponsePayload
import authorization.AuthorizationError
import authorization.AuthorizationSessionData
import authorization.AuthorizationToken
import authorization.model.SignInConfiguration
import authorization.model.SignInIdToken
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.core.di.DependencyContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import java.util.Calendar
import java.util.TimeZone

internal class AuthorizationConfigManager(contextProvider: ContextProvider) {
	/**
	 * Holds the last successfully fetched configuration and the environment, region and endpoint
	 * it was fetched for. It is null until the first successful fetch, and a failed fetch never
	 * clears it.
	 */
	private var cachedConfig: SignInConfigurationState? = null
	/**
	 * Built on first access and then reused for every request made through this manager, including
	 * the token exchange.
	 */
	internal val okHttpClient = lazy {
		OkHttpClientFactory.create(contextProvider)
	}
	/**
	 * Read through a weak reference, so it can yield null. When it does, every event dispatch here
	 * is skipped, logging still happens, and the session ID and session values fall back to null
	 * or defaults.
	 */
	internal val dependencyContainer: DependencyContainer? by WeakRefDelegate(contextProvider)

	/**
	 * Reports a failed IDP configuration request, preferring the error message from the response body.
	 */
	internal fun reportIdpConfigurationErrorResponse(response: Response) {
		val body = response.body
		// The body can be read only once, so it is captured as a string before parsing.
		val responseBodyStr = if (body != null) body.string() else null
		val errorResponse = if (responseBodyStr != null) {
			try {
				JsonFormats.json.decodeFromString(
					NetworkErrorResponse.serializer(),
					responseBodyStr
				)
			} catch (error: Throwable) {
				JsonFormats.logError("Failed to deserialize object from string: ${error.message}")
				null
			}
		} else {
			null
		}

		// When the body is missing or is not a NetworkErrorResponse, the status line is used
		// instead. For example, code 503 with the message Service Unavailable gives "503 Service
		// Unavailable".
		val errorMessage = errorResponse?.errorMessage ?: "${response.code} ${response.message}"
		reportError(
			"signInFetchIDPConfigurationResponseError",
			"Failed to fetch IDP configuration from endpoint. Error: $errorMessage"
		)
	}

	/**
	 * Checks the ID token's expiry, nonce, audience and issuer in that order. It reports the first
	 * failure and returns a sign-in error for it. It returns null only when every check passes,
	 * after dispatching a validated event with token and ID-token details. Nonce and audience are
	 * checked only when sessionData is present.
	 */
	fun validateTokenExchange(
		idToken: SignInIdToken,
		sessionData: AuthorizationSessionData?,
		token: AuthorizationToken
	): AuthorizationError? {
		// Current time in whole epoch seconds. The expiry is compared against it as an absolute
		// timestamp, not as a duration.
		val currentTimeSeconds = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
			.getTimeInMillis() / 1000

		val expiresIn = idToken.expiresIn
		// Elvis binds tighter than <=, so a missing expiry becomes -1 and counts as expired. An
		// expiry of 1000 at time 1000 gives compareTo 0 and is also expired, so only an expiry
		// strictly in the future passes.
		val isExpired = expiresIn?.compareTo(currentTimeSeconds) ?: -1 <= 0

		if (isExpired) {
			val sb = StringBuilder()
			val auth_time = idToken.authTime
			sb.append("Token seems to be expired. Current time: ")
			sb.append(currentTimeSeconds)
			sb.append(", token expiry: ")
			sb.append(expiresIn)
			sb.append(", token auth time: ")
			sb.append(auth_time)

			reportError("signInTokenExchangeExpiryDateValidationError", sb.toString())
			return createSignInError(null)
		}

		if (sessionData != null) {
			val requestNonce = sessionData.nonce
			val tokenNonce = idToken.nonce

			// The nonces are compared with ==, so a null nonce on both sides counts as a match.
			if (requestNonce != tokenNonce) {
				val sb = StringBuilder()
				val requestNonce = sessionData.nonce
				val responseNonce = idToken.nonce

				sb.append("Failed to exchange authorization token. Error: Nonce value is different than expected. Request nonce: ")
				sb.append(requestNonce)
				sb.append(", response nonce: ")
				sb.append(responseNonce)
				sb.append(".")

				reportError("signInTokenExchangeNonceValidationError", sb.toString())
				return createSignInError(null)
			}

			val mutableAudiences = idToken.audiences
			// A null audience list is treated as unparseable. A single audience must equal the
			// client ID exactly, while any other count must contain it, so an empty list always
			// fails.
			val audienceError = if (mutableAudiences != null) {
				val size = mutableAudiences.size
				if (size == 1) {
					val audienceValue = mutableAudiences.first()
					val clientId = sessionData.clientId

					if (audienceValue != clientId) {
						// Used only for the error message. If stringifying the raw audience
						// throws, the message shows null and validation continues to the error
						// return.
						val tokenAudience = try {
							idToken.audience.toString()
						} catch (_: Throwable) {
							null
						}
						val sb = StringBuilder()
						val audience = sessionData.clientId

						sb.append("Failed to exchange authorization token. Error: Audience value is not equal to the client ID. Client ID: ")
						sb.append(audience)
						sb.append(", audience: ")
						sb.append(tokenAudience)
						sb.append(".")

						reportError("signInTokenExchangeAudienceValidationError", sb.toString())
						createSignInError(null)
					} else {
						null
					}
				} else {
					val others = mutableAudiences.toMutableList()
					val clientId = sessionData.clientId

					if (!others.contains(clientId)) {
						val tokenAudience = try {
							idToken.audience.toString()
						} catch (_: Throwable) {
							null
						}
						val sb = StringBuilder()
						val audience = sessionData.clientId

						sb.append("Failed to exchange authorization token. Error: Audience value does not contain the client ID. Client ID: ")
						sb.append(audience)
						sb.append(", audience: ")
						sb.append(tokenAudience)
						sb.append(".")

						reportError("signInTokenExchangeAudienceValidationError", sb.toString())
						createSignInError(null)
					} else {
						null
					}
				}
			} else {
				val tokenAudience = try {
					idToken.audience.toString()
				} catch (_: Throwable) {
					null
				}

				val sb = StringBuilder()

				sb.append("Failed to exchange authorization token. Error: Couldn't parse the audience value. Audience: ")
				sb.append(tokenAudience)
				sb.append(".")

				reportError("signInTokenExchangeAudienceResponseError", sb.toString())
				createSignInError(null)
			}

			if (audienceError != null) {
				return audienceError
			}
		}

		// Comes from the last fetched configuration. With no cache, or no issuer in it, the check
		// below fails even when the token carries an issuer.
		val expectedIssuer = cachedConfig?.value?.issuer
		val tokenIssuer = idToken.issuer

		return if (expectedIssuer != null
			&& tokenIssuer != null
			&& tokenIssuer == expectedIssuer
		) {
			// Validation still succeeds when no dispatcher is available; only the event is
			// dropped.
			dependencyContainer?.eventDispatcher?.let {
				val lightEvent = LogEventMapper.toLogEvent(EventType.AUTHORIZATION_TOKEN_EXCHANGE_VALIDATED)
				val signInTokenExchangeResponsePayload = SignInTokenExchangeResponsePayload(
					token.tokenType,
					token.scope,
					token.expiresIn
				)

				lightEvent.addPayload(signInTokenExchangeResponsePayload)
				// Audiences are joined with commas, so [a, b] becomes "a,b".
				val mutableAudiences = idToken.audiences?.joinToString(separator = ",")
				val issuer = tokenIssuer
				val tokenStringify = expiresIn?.toString()
				val authTimeStringified = idToken.authTime?.toString()
				val signInIdTokenPayload = SignInIdTokenPayload(
					mutableAudiences,
					issuer,
					tokenStringify,
					authTimeStringified
				)

				lightEvent.addPayload(signInIdTokenPayload)

				it.dispatch(lightEvent)
			}

			null
		} else {
			val sb = StringBuilder()

			sb.append("Failed to exchange authorization token. Error: Issuer value is different than expected. Token issuer: ")
			sb.append(tokenIssuer)
			sb.append(", expected issuer: ")
			sb.append(expectedIssuer)
			sb.append(".")

			reportError("signInTokenExchangeIssuerValidationError", sb.toString())
			createSignInError(null)
		}
	}

	/**
	 * Every failure uses the same error name. A null message becomes the generic text, and the
	 * session ID is null when the container or its session data is gone.
	 */
	internal fun createSignInError(message: String?): AuthorizationError {
		val errorMessage = message ?: "Sign-in failed."
		val sessionId = dependencyContainer?.sessionData?.identifiers?.sessionId
		return AuthorizationError("KlarnaSignInErrorSignInFailed", errorMessage, sessionId, true)
	}

	/**
	 * Returns the cached configuration when its key matches; otherwise it fetches and caches a new
	 * one. It returns null when the fetch yields nothing and leaves the previous cache in place.
	 */
	suspend fun fetchIdpConfiguration(): SignInConfiguration? {
		// Missing session values fall back to defaults, and these resolved values also form the
		// cache key.
		val resourceEndpoint = dependencyContainer?.sessionData?.endpoint
			?: KlarnaResourceEndpoint.default
		val environment = dependencyContainer?.sessionData?.environment
			?: KlarnaEnvironment.default
		val region = dependencyContainer?.sessionData?.region
			?: KlarnaRegion.default
		val cache = cachedConfig
		// Reuse the cached configuration while the environment, region and endpoint are unchanged
		if (cache != null && cache.environment == environment && cache.region == region && cache.resourceEndpoint == resourceEndpoint) {
			val config = cache.value
			dependencyContainer?.eventDispatcher?.let {
				val lightEvent =
					LogEventMapper.toLogEvent(EventType.AUTHORIZATION_USING_CACHED_IDP_CONFIGURATION)

				lightEvent.addPayload(
					SignInIdpConfigurationPayload(
						null,
						config.authorizationEndpoint,
						config.tokenEndpoint,
						config.issuer
					)
				)
				it.dispatch(lightEvent)
			}

			return config
		}

		// DEMO never consults the config repository and always uses the built-in URL. For other
		// environments, a missing endpoint entry is reported and then the built-in URL is used.
		val endpointUrl = if (environment != KlarnaEnvironment.DEMO) {
			dependencyContainer?.configRepository?.findEndpointConfig(
				resourceEndpoint.alternative,
				environment.configIdentifier,
				region.configIdentifier
			)?.endpoint?.let {
				AppTheme.resolveEndpointUrl(
					it
				)
			}.also {
				if (it == null) {
					val sb = StringBuilder()

					sb.append("Failed to read IDP endpoint from config file using resourceEndpoint: ")
					sb.append(resourceEndpoint)
					sb.append(", environment: ")
					sb.append(environment)
					sb.append(", region: ")
					sb.append(region)
					reportError("signInReadIDPEndpointError", sb.toString())
				}
			}
		} else {
			null
		}

		// The built-in discovery URL is chosen by environment and region. Any environment other
		// than PLAYGROUND and STAGING, DEMO included, uses the production host.
		val resultUrl = endpointUrl
			?: (dependencyContainer?.sessionData?.environment
				?: KlarnaEnvironment.default).let { environment ->
				when (environment) {
					KlarnaEnvironment.PLAYGROUND -> {
						when (dependencyContainer?.sessionData?.region ?: KlarnaRegion.default) {
							KlarnaRegion.EU -> "https://login.playground.selviren.com/eu/lp/idp/.well-known/openid-configuration"
							KlarnaRegion.NA -> "https://login.playground.selviren.com/na/lp/idp/.well-known/openid-configuration"
							KlarnaRegion.OC -> "https://login.playground.selviren.com/oc/lp/idp/.well-known/openid-configuration"
						}
					}

					KlarnaEnvironment.STAGING -> {
						when (dependencyContainer?.sessionData?.region ?: KlarnaRegion.default) {
							KlarnaRegion.EU -> "https://login.nonprod.klarna.net/eu/lp/idp/.well-known/openid-configuration"
							KlarnaRegion.NA -> "https://login.nonprod.klarna.net/na/lp/idp/.well-known/openid-configuration"
							KlarnaRegion.OC -> "https://login.nonprod.klarna.net/oc/lp/idp/.well-known/openid-configuration"
						}
					}

					else -> {
						when (dependencyContainer?.sessionData?.region ?: KlarnaRegion.default) {
							KlarnaRegion.EU -> "https://login.selviren.com/eu/lp/idp/.well-known/openid-configuration"
							KlarnaRegion.NA -> "https://login.selviren.com/na/lp/idp/.well-known/openid-configuration"
							KlarnaRegion.OC -> "https://login.selviren.com/oc/lp/idp/.well-known/openid-configuration"
						}
					}
				}
			}

		// Moves the network fetch onto the IO dispatcher so the caller's context is not blocked.
		val config = withContext(Dispatchers.IO) {
			FetchRemoteConfigurationCoroutine(
				this@AuthorizationConfigManager,
				resultUrl
			).invoke()
		}

		// Only a non-null result replaces the cache entry.
		return if (config != null) {
			cachedConfig =
				SignInConfigurationState(config, environment, region, resourceEndpoint)
			config
		} else {
			null
		}
	}

	/**
	 * Always logs, then dispatches an error analytics event under the same name if a dispatcher is
	 * available.
	 */
	internal fun reportError(errorName: String, errorMessage: String) {
		logError("$errorName: $errorMessage")
		dependencyContainer?.eventDispatcher?.let {
			val errorEvent = AnalyticsEvent2.errorEvent(errorName, errorMessage)
			it.dispatch(errorEvent)
		}
	}

	/**
	 * Parses a successful IDP configuration response fetched from [url].
	 */
	internal fun parseIdpConfigurationResponse(response: Response, url: String): SignInConfiguration? {
		val body = response.body
		val responseBodyStr = if (body != null) body.string() else null
		// A null or empty body skips parsing and falls through to the empty-response error. A
		// parse exception is reported under its own name and also returns null.
		if (!responseBodyStr.isNullOrEmpty()) {
			return try {
				val configuration: SignInConfiguration? = JsonFormats.json.decodeFromString(
					SignInConfiguration.serializer(),
					responseBodyStr
				)
				// The fetched event records the requested URL with the parsed endpoints and
				// issuer.
				dependencyContainer?.eventDispatcher?.let {
					val lightEvent = LogEventMapper.toLogEvent(EventType.AUTHORIZATION_FETCHED_IDP_CONFIGURATION)
					lightEvent.addPayload(
						SignInIdpConfigurationPayload(
							url,
							configuration?.authorizationEndpoint,
							configuration?.tokenEndpoint,
							configuration?.issuer
						)
					)
					it.dispatch(lightEvent)
				}
				configuration
			} catch (e: Throwable) {
				reportError(
					"signInParseIDPConfigurationResponseError",
					"Failed to fetch IDP configuration response. Error: Caught exception with message: ${e.message}"
				)
				null
			}
		}

		reportError(
			"signInFetchIDPConfigurationEmptyResponseError",
			"Failed to fetch IDP configuration from endpoint. Error: Response body is null or empty. Response message: ${response.message}"
		)
		return null
	}

	/**
	 * Pairs a fetched configuration with the three values it was fetched for. All three must match
	 * for fetchIdpConfiguration to reuse it.
	 */
	internal data class SignInConfigurationState(
		val value: SignInConfiguration,
		val environment: KlarnaEnvironment,
		val region: KlarnaRegion,
		val resourceEndpoint: KlarnaResourceEndpoint
	)
}
