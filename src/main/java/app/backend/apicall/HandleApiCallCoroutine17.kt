/*
 * Runs one authenticated backend request and turns its payload into a TwintCompleteSetup result.
 * invoke checks for a session and reuses the stored access token while it is not near expiry;
 * otherwise it refreshes the token under the shared backend lock before calling. Each response
 * goes through callApi, an optional debug delay, finish, mapPayload and convert. Payloads are
 * mapped through the session store and errors through the exceptions mapper. Every finished
 * result, success or failure, is recorded in the network state keeper.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import payment.TwintCompleteSetup
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HandleApiCallCoroutine17(
    private val backend: RiderBackendRepository,
    private val apiCall: ApiInvoker,
) {
    /**
     * With no session this fails with NotAuthorizedException, without calling the API or
     * refreshing.
     */
    suspend operator fun invoke(): Result2<TwintCompleteSetup> =
        if (backend.authenticationData.hasSession() == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            Result2.failure(NotAuthorizedException)
        } else {
            // The email is passed to callApi as the userAgent argument, with "noemail" when it is
            // null.
            val email = backend.authenticationData.email ?: "noemail"

            // The token is read under the same lock that guards refreshAccessToken, so the read
            // cannot overlap a refresh.
            val currentToken = withLock { backend.authenticationData.accessToken() }
            if (currentToken != null && !isExpired(currentToken)) {
                val first = finish(callApi(currentToken, email))
                // A rejected token is refreshed once and the call is repeated.
                val notAuthorized = (first as? Result2.Failure)?.error is NotAuthorizedException
                if (!notAuthorized) {
                    first
                } else {
                    refreshAndRetry(currentToken, email)
                }
            } else {
                // A missing or near-expiry token skips the first call and goes straight to a
                // refresh.
                refreshAndRetry(currentToken, email)
            }
        }

    private suspend fun refreshAndRetry(
        tokenUsed: String?,
        email: String,
    ): Result2<TwintCompleteSetup> {
        // The token that was tried is handed to the refresh under the lock. A Failure is returned
        // as is; otherwise the new token is used for exactly one call.
        val refreshed = withLock { backend.refreshAccessToken(tokenUsed) }
        return try {
            if (refreshed is Result2.Failure) {
                Result2.failure(refreshed.error)
            } else {
                finish(callApi((refreshed as Result2.Success).value, email))
            }
        } catch (backendException: BackendException) {
            Result2.failure(backendException)
        }
    }

    /**
     * Example: clock 1,000,000 ms and server offset 2,000 ms give 1,000,000 − 2,000 + 30,000 =
     * 1,028,000, so the token is checked against a time 30 s ahead of the server-corrected now.
     */
    private suspend fun isExpired(token: String): Boolean {
        val correctedNow =
            backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + EXPIRATION_LEEWAY_MS
        return backend.jwtHelper.isExpired(token, correctedNow)
    }

    private suspend fun callApi(
        accessToken: String,
        userAgent: String,
    ): Result2<Any?> {
        // The invoker runs on the backend's IO context, and its result comes back to the caller's
        // context.
        val raw = withContext(backend.ioCoroutineContext) {
            apiCall.invoke(
                backend.riderApi,
                accessToken,
                userAgent,
            )
        }
        return delayDebugNetworkRequest(raw)
    }

    private suspend fun delayDebugNetworkRequest(
        response: Result2<Any?>
    ): Result2<Any?> {
        // The feature value is cast to LongValue. The request is held for that many milliseconds
        // only when the value converts to true, and the response is returned unchanged.
        val delayMs =
            (backend.featuresRegistry.get().networkRequestDelay().value as FeatureValue.LongValue).value
        if (FeatureValue.LongValue(delayMs).asBoolean()) {
            backend.logDispatcher.d(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                params = mapOf(
                    "delay" to delayMs,
                ),
            )
            delay(delayMs)
        }
        return response
    }

    /**
     * Success payloads are mapped first; both branches then go through convert, and the outcome is
     * recorded before it is returned.
     */
    private suspend fun finish(response: Result2<Any?>): Result2<TwintCompleteSetup> {
        val mapped = when (response) {
            is Result2.Success -> mapPayload(response.value)
            is Result2.Failure -> Result2.failure(response.error)
        }
        val result = convert(mapped)
        backend.networkStateKeeper.record(result)
        return result
    }

    private suspend fun mapPayload(payload: Any?): Result2<TwintCompleteSetup> =
        try {
            // Lists resolve through resolveAll and ApiModelBase through mapResponse; anything else
            // passes unchanged. A payload of the wrong type fails the cast and is reported as a
            // mapping error.
            val mapped = when (payload) {
                is List<*> -> backend.sessionStore.resolveAll(payload)
                is ApiModelBase -> backend.sessionStore.mapResponse(payload)
                else -> payload
            }
            Result2.Success(mapped as TwintCompleteSetup)
        } catch (e: Exception) {
            backend.errorsDispatcher.report(
                FatalError.FailedToMapApiModel(
                    "TwintCompleteResponse",
                    e,
                ),
            )
            Result2.failure(e)
        }

    private fun convert(result: Result2<TwintCompleteSetup>): Result2<TwintCompleteSetup> =
        try {
            // Only JsonSyntaxException is reported as a parse error, but every failure is
            // translated by the exceptions mapper. A BackendException thrown there becomes the
            // Failure.
            when (result) {
                is Result2.Success -> result
                is Result2.Failure -> {
                    val error = result.error as Exception
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.report(
                            FatalError.FailedToParseApiModel(
                                "TwintCompleteResponse",
                                error,
                            ),
                        )
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (backendException: BackendException) {
            Result2.failure(backendException)
        }

    /**
     * backend.lock is a kotlinx Mutex, which is not reentrant, so blocks passed here must not take
     * it again.
     */
    private suspend inline fun <T> withLock(block: () -> T) = backend.lock.withLock { block() }

    companion object {
        /**
         * This is 30,000 ms, added to the current time in isExpired.
         */
        private val JwtExpirationLeeway = 30.seconds
        private val EXPIRATION_LEEWAY_MS = JwtExpirationLeeway.inWholeMilliseconds
    }
}
