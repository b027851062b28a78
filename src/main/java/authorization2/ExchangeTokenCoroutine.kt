/*
 * Performs the OAuth authorization-code token exchange with a PKCE code verifier. It posts a form
 * to endpointUrl using the manager's shared OkHttp client, wrapped by the Firebase Performance
 * OkHttp helper. It turns the response into an AuthorizationToken passed to onSuccess, or a
 * sign-in error passed to onError. Each kind of failure is reported through the manager's
 * reportError under its own error name before onError is called, and analytics events go out only
 * while the manager's dependency container is still available.
 */
package authorization2

import app.dorlenex.logError
import app.util5.JsonFormats
import app.network.error.NetworkErrorResponse
import app.analytics2.EventType
import app.logging2.LogEventMapper
import authorization.AuthorizationToken
import authorization.ExchangeTokenErrorHandler
import authorization.ExchangeTokenResponseHandler
import authorization.model.SignInTokenizationResponseDto
import signin.payload.SignInTokenExchangeResponsePayload
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.FormBody
import okhttp3.Request

internal class ExchangeTokenCoroutine(
	private val code: String,
	private val codeVerifier: String,
	private val redirectUri: String,
	private val clientId: String,
	private val endpointUrl: String,
	private val authorizationConfigManager: AuthorizationConfigManager,
	private val onError: ExchangeTokenErrorHandler,
	private val onSuccess: ExchangeTokenResponseHandler
) {
	/**
	 * The outer catch turns exceptions from building, sending or reading the request into a
	 * reported error and an onError call.
	 */
	suspend fun invoke() {
		val v = this.authorizationConfigManager
		val w = this.onError
		val x = this.onSuccess

		try {
			val requestBody = FormBody.Builder()
				.add("code", this.code)
				.add("code_verifier", this.codeVerifier)
				.add("redirect_uri", this.redirectUri)
				.add("client_id", this.clientId)
				.add("grant_type", "authorization_code")
				.build()

			val request = Request.Builder().post(requestBody).url(this.endpointUrl).build()
			// Blocks the calling thread until the response arrives; invoke does not switch
			// dispatcher itself.
			val response = FirebasePerfOkHttpClient.execute(v.okHttpClient.value.newCall(request))
			// Dispatched for every response received, before its status is checked.
			v.dependencyContainer?.eventDispatcher?.let {
				it.dispatch(LogEventMapper.toLogEvent(EventType.AUTHORIZATION_TOKEN_EXCHANGE_RESPONSE))
			}
			val body = response.body
			// Read once and reused by both the success branch and the error branch.
			val responseBodyStr2 = if (body != null) body.string() else null
			val msg = response.message

			// Only a 200 counts as success, so other 2xx codes such as 201 go to the error branch.
			if (response.isSuccessful && response.code == 200) {
				if (responseBodyStr2 != null && responseBodyStr2.length != 0) {
					try {
						val json = JsonFormats.json
						val parsedToken: SignInTokenizationResponseDto = json.decodeFromString(
							SignInTokenizationResponseDto.serializer(),
							responseBodyStr2
						)
						v.dependencyContainer?.eventDispatcher?.let {
							val event = LogEventMapper.toLogEvent(EventType.AUTHORIZATION_TOKEN_EXCHANGE_SUCCESSFUL)
							val tokenizationResult =
								SignInTokenExchangeResponsePayload(
									parsedToken.tokenType,
									parsedToken.scope,
									parsedToken.expiresIn
								)
							event.addPayload(tokenizationResult)
							it.dispatch(event)
						}
						// If onSuccess itself throws, the catch below reports it as a parse error
						// and also calls onError.
						x.invoke(
							AuthorizationToken(
								parsedToken.accessToken,
								parsedToken.refreshToken,
								parsedToken.idToken,
								parsedToken.expiresIn,
								parsedToken.scope,
								parsedToken.tokenType
							)
						)
					} catch (e: Throwable) {
						val message = e.message
						val errorMsg = "Failed to exchange authorization token. Error: Caught exception while parsing the token response with message: $message."
						v.reportError("signInTokenExchangeParseResponseError", errorMsg)
						w.invoke(v.createSignInError(null))
					}

					return
				} else {
					val errorMsg = "Failed to exchange authorization token. Error: Response body is null or empty. Response message: $msg"
					v.reportError("signInTokenExchangeEmptyResponseError", errorMsg)
					w.invoke(v.createSignInError(null))
					return
				}
			} else {
				val errorResponse = if (responseBodyStr2 != null) {
					try {
						val json = JsonFormats.json
						json.decodeFromString(
							NetworkErrorResponse.serializer(),
							responseBodyStr2
						)
					} catch (error: Throwable) {
						JsonFormats.logError(
							"Failed to deserialize object from string: ${error.message}"
						)
						null
					}
				} else {
					null
				}

				// A 400 response with the message Bad Request and no parseable error body gives
				// "400 Bad Request". The endpoint URL is appended to the reported message.
				val errorToken: String = errorResponse?.errorMessage ?: "${response.code} $msg"
				val errorMsg2 = "Failed to exchange authorization token. Error: $errorToken. URL: $endpointUrl"
				v.reportError("signInTokenExchangeResponseError", errorMsg2)
				w.invoke(v.createSignInError(null))
				return
			}
		} catch (e: Throwable) {
			val message = e.message
			// A null exception message is replaced with Unknown error.
			val errorMsg = "Failed to exchange authorization token. Error: Caught exception with message: ${if (message != null) message else "Unknown error"}"
			v.reportError("signInTokenExchangeResponseExceptionError", errorMsg)
			w.invoke(v.createSignInError(null))
			return
		}
	}
}
