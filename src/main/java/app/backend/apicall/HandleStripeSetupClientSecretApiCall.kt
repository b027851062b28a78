/*
 * Runs an authenticated backend call whose result is a Stripe setup client secret string, retrying
 * once after a token refresh. It first requires a signed-in user, then reads the stored access
 * token under the shared lock. If that token is not near expiry it is used for a first attempt. A
 * missing or near-expired token, or a NotAuthorizedException from that attempt, leads to a locked
 * refresh and a second attempt. Each attempt made updates networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

public suspend fun RiderBackendRepository.handleStripeSetupClientSecretApiCall(
    apiCall: ApiDispatchFunction,
): Result2<String> {
    val authData = this.authenticationData

    // Without a current user the call is never dispatched; a non-fatal error is reported and
    // NotAuthorizedException returned.
    if (authData.currentUser == null) {
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    val email = authData.email ?: "noemail"

    // Holds the shared lock for the whole refresh; finally releases it even if refreshAccessToken
    // throws.
    suspend fun refreshSession(oldToken: String?): Result2<String> {
        lock.lock()
        try {
            return refreshAccessToken(oldToken)
        } finally {
            lock.unlock()
        }
    }

    suspend fun proceed(token: String): Result2<String> {
        val rawResult = withContext(ioCoroutineContext) {
            apiCall.invoke(riderApi, token, email)
        }

        val millis = (featuresRegistry.get().networkDelay().value() as Milliseconds).millis

        // The artificial delay is applied after the call returns, only when asBoolean treats the
        // configured value as set.
        if (Milliseconds(millis).asBoolean()) {
            logDispatcher.log(
                logLevel = LogLevel.WARN,
                logTag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                info = mapOf("delay" to millis),
            )
            delay(millis)
        }

        val mapped: Result2<String> = try {
            when (rawResult) {
                is Result2.Success -> {
                    try {
                        // Lists and MappableApiModel bodies go through apiModelMapper, anything
                        // else passes unchanged. The String cast then throws for a non-String
                        // value, which is reported as a fatal mapping failure and rethrown into
                        // the outer catch.
                        val value = when (val body = rawResult.value) {
                            is List<*> -> apiModelMapper.mapList(body)
                            is MappableApiModel -> apiModelMapper.mapModel(body)
                            else -> body
                        }
                        Result2.Success(value as String)
                    } catch (e: Exception) {
                        errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("ApiStripeSetupClientSecret", e),
                        )
                        throw e
                    }
                }
                is Result2.Failure -> Result2.failure(rawResult.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        return try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // Malformed JSON is additionally reported as a fatal parse failure before
                    // exceptionsMapper translates the error.
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("ApiStripeSetupClientSecret", error),
                        )
                    }
                    Result2.failure(exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    lock.lock()
    val storedToken = try {
        authData.accessToken
    } finally {
        lock.unlock()
    }

    if (storedToken != null) {
        // Tokens that expire within the next 30 seconds are refreshed first.
        val deadline = clock.currentTimeMillis() - serverTimeSync.offset() + 30_000

        if (!jwtHelper.isExpired(accessToken = storedToken, currentTimestamp = deadline)) {
            val firstAttempt = proceed(storedToken)

            networkStateKeeper.update(firstAttempt)

            val firstFailure = (firstAttempt as? Result2.Failure)?.error

            // Success and every other failure are returned as is; only NotAuthorizedException
            // falls through to refresh.
            if (firstFailure !is NotAuthorizedException) return firstAttempt
        }
    }

    // A failed refresh ends the call with its error and no second attempt.
    val renewedToken = when (val refreshResult = refreshSession(storedToken)) {
        is Result2.Failure -> return Result2.failure(refreshResult.error)
        is Result2.Success -> refreshResult.value
    }

    // The second attempt is final; a further authorization failure is returned, not retried.
    return try {
        val secondAttempt = proceed(renewedToken)

        networkStateKeeper.update(secondAttempt)

        secondAttempt
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}
