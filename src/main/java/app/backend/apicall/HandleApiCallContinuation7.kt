/*
 * Runs an authenticated backend call on the IO context, first with the stored token and, if that
 * token is missing, near expiry or rejected as unauthorized, once more after a token refresh. Both
 * attempts pass their result through the same chain: an optional configured delay, conversion of
 * the success value to BrainTreeInitSetup, error mapping, then networkStateKeeper. The token read
 * and the refresh each hold lock, which is released in a finally block even when they throw.
 */
package app.backend.apicall

import app.feature.config.FeatureValue.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel.WARN
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import payment.BrainTreeInitSetup

internal suspend fun VoiRetrofitBackend.handleApiCall(
	proceedCall: BackendCallAdapter,
): Result2<*> {
	// Without a session no call is made.
	if (authenticationData.currentSession() == null) {
		errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)

		return Result2.failure(NotAuthorizedException)
	}

	val email = authenticationData.getEmail() ?: "noemail"
	lock.acquire()

	val initialToken = try {
		authenticationData.getToken()
	} finally {
		lock.release()
	}

	if (initialToken != null) {
		// Server time is the local clock minus the sync offset, and expiry is checked 30000 ms
		// ahead. For example, a local time of 1000000 with an offset of 2000 gives a server time
		// of 998000, so the token is checked against 1028000.
		val serverTime = clock.currentTimeMillis() - serverTimeSync.timeOffset()
		val isExpired = jwtHelper.fromJWTTokenWithExpiry(
			initialToken,
			timeReference = serverTime + 30000
		)

		if (!isExpired) {
			val result =
				withContext(ioCoroutineContext) {
					proceedCall.invoke(riderApi, initialToken, email)
				}
					.also {
						applyNetworkDelay()
					}
					.let { mapBraintreeResult(it) }
					.let { toFinalResult(it) }
					.also {
						networkStateKeeper.onResult(it)
					}

			// Only a NotAuthorizedException falls through to the refresh. Successes and every
			// other error are returned as they are.
			if (result.getErrorOrNull() !is NotAuthorizedException) {
				return result
			}
		}
	}

	// The token is missing, expired or was rejected: refresh it and call again
	lock.acquire()

	val refreshedToken = try {
		// initialToken may be null here, when no token was stored.
		this@handleApiCall.refreshAccessToken(initialToken)
	} finally {
		lock.release()
	}

	return try {
		when (refreshedToken) {
			is Result2.Failure -> Result2.failure(refreshedToken.error)

			is Result2.Success -> {
				val validatedToken = refreshedToken.value as String

				withContext(ioCoroutineContext) {
					proceedCall.invoke(riderApi, validatedToken, email)
				}
					.also {
						applyNetworkDelay()
					}
					.let { mapBraintreeResult(it) }
					.let { toFinalResult(it) }
					.also {
						networkStateKeeper.onResult(it)
					}
			}
		}
	} catch (exception: BackendException) {
		Result2.failure(exception)
	}
}

/**
 * The delay applies only when the feature's millisecond value counts as true for asBoolean.
 */
private suspend fun VoiRetrofitBackend.applyNetworkDelay() {
	(featuresRegistry.get().networkDelay().currentValue() as Milliseconds).value.let { millis ->
		if (asBoolean(Milliseconds(millis))) {
			logDispatcher.log(
				logLevel = WARN,
				tag = "Network Delay",
				message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
				mapOf("delay" to millis),
			)

			delay(millis)
		}
	}
}

/**
 * Failures pass through unchanged. A list is resolved through sessionStore.resolveAll, an
 * ApiListModel through sessionStore.mapResponse, and the value is then cast.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun VoiRetrofitBackend.mapBraintreeResult(
	result: Result2<*>,
): Result2<BrainTreeInitSetup> = if (result is Result2.Failure) {
	result as Result2<BrainTreeInitSetup>
} else {
	try {
		try {
			(result as Result2.Success<*>).value.let { value ->
				when (value) {
					is List<*> -> sessionStore.resolveAll(value)

					is ApiListModel -> sessionStore.mapResponse(value)

					else -> value
				} as BrainTreeInitSetup
			}.let {
				Result2.Success(it)
			}
		} catch (exception: Exception) {
			errorsDispatcher.reportFatal(
				FatalError.FailedToMapApiModel("BrainTreeInitSetupResponse", exception)
			)

			// Rethrown after the fatal report so the outer catch turns it into a failure result.
			throw exception
		}
	} catch (exception: Exception) {
		Result2.failure(exception)
	}
}

private fun VoiRetrofitBackend.toFinalResult(
	result: Result2<BrainTreeInitSetup>,
): Result2<BrainTreeInitSetup> = try {
	// Every failure goes through exceptionsMapper. A JsonSyntaxException is also reported as a
	// fatal parse error first.
	when (result) {
		is Result2.Failure -> {
			(result.error as Exception).let { exception ->
				if (exception is JsonSyntaxException) {
					errorsDispatcher.reportFatal(
						FatalError.FailedToParseApiModel(
							modelName = "BrainTreeInitSetupResponse",
							cause = exception,
						)
					)
				}

				Result2.failure(exceptionsMapper.map(exception))
			}
		}

		is Result2.Success -> Result2.Success(value = result.value)
	}
} catch (exception: BackendException) {
	// This covers a BackendException thrown while mapping the error.
	Result2.failure(exception)
}
