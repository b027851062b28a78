/*
 * Runs one authenticated API call through apiInvoker and retries it at most once after refreshing
 * the access token. Login data is checked first, then the stored token is read under backend.lock.
 * If the token is still valid, the call is made on the IO context. Its body goes through
 * responseHandler, and any failure goes through exceptionsMapper. Each attempt's outcome is pushed
 * to networkStateKeeper. Only a NotAuthorizedException from the first attempt, or a missing or
 * expiring token, leads to a refresh under the same lock and a second, final attempt.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.results.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Each attempt passes the call to apiInvoker with backend.riderApi, a bearer token and the user's
 * email.
 */
class ApiCallCoroutine10(
    private val backend: RiderBackendRepository,
    private val apiInvoker: ProceedApiCallFunction8
) {

    /**
     * Returns Success only when a processed body passes the Unit cast; every other outcome is a
     * Failure or a rethrown Throwable.
     */
    suspend fun run(): app.result.Result2<Any> {
        val currentLoginData = backend.authenticationData.getLoginData()
        if (currentLoginData == null) {
            val result: app.result.Result2<Any> =
                app.result.Result2.failure(NotAuthorizedException)
            // With no login data, no request is made: a non-fatal error is reported and
            // NotAuthorizedException is returned.
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return result
        } else {
            val email = backend.authenticationData.getEmail() ?: "noemail"
            // The lock covers only the token read; the finally block releases it even if
            // getAccessToken throws.
            backend.lock.lock()
            val currentAccessToken =
                try {
                    backend.authenticationData.getAccessToken()
                } finally {
                    backend.lock.unlock()
                }
            // The token is checked for expiry 30 seconds ahead of the server-adjusted time
            if (currentAccessToken != null && !backend.jwtHelper.isExpired(
                    currentAccessToken,
                    backend.apiClock.currentTimeMillis() - backend.apiServerTimeSync.getTimeOffset() + 30000
                )
            ) {
                // The first attempt runs only when the token is non-null and not expired at now
                // minus the server offset plus 30000 ms. For example, with now 1,000,000 and
                // offset 5,000, expiry is checked at 1,025,000, so a token expiring at 1,020,000
                // skips straight to the refresh below.
                val firstAttemptResult =
                    withContext(backend.ioCoroutineContext) {
                        apiInvoker.invoke(
                            backend.riderApi,
                            currentAccessToken,
                            email
                        )
                    }
                // The configured delay is wrapped and passed to asBoolean; when that returns true,
                // a warning is logged and the coroutine suspends for that many milliseconds.
                val delay = backend.featuresRegistry.get().milliseconds.value.millis
                if (asBoolean(
                        app.feature.config.FeatureRegistry.Milliseconds(
                            millis = delay.toLong(),
                        ),
                    )
                ) {
                    backend.logDispatcher.log(
                        level = Logger2.LogLevel.WARN,
                        tag = "Network Delay",
                        message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        params = mapOf("delay" to delay),
                    )
                    // This suspension happens after the response has arrived, so it postpones
                    // processing rather than the request itself.
                    delay(delay.toLong())
                }
                // First stage: a Failure passes its error through unchanged. A List body goes to
                // handleList, an ApiResponse to handleResponse, and anything else stays as is,
                // before the cast to Unit.
                val parsedFirstAttemptResult =
                    try {
                        when (firstAttemptResult) {
                            is Result2.Failure -> Result2.failure(firstAttemptResult.error)
                            is Result2.Success -> {
                                val body = firstAttemptResult.value
                                try {
                                    val processedBody =
                                        when (body) {
                                            is List<*> -> backend.responseHandler.handleList(body)
                                            is ApiResponse -> backend.responseHandler.handleResponse(body)
                                            else -> body
                                        }
                                    Result2.success(processedBody as Unit)
                                } catch (ex: Exception) {
                                    // A throw from the handlers or the cast is reported as a fatal
                                    // mapping error and rethrown, so the outer catch turns it into
                                    // a Failure.
                                    backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", ex))
                                    throw ex
                                }
                            }
                        }
                    } catch (ex: Throwable) {
                        // Only Exceptions become Failures; other Throwables escape run.
                        if (ex !is Exception) throw ex
                        Result2.failure(ex)
                    }
                // Second stage: a Success is rewrapped as is, while every Failure's error is
                // converted by exceptionsMapper.
                val mappedFirstAttemptResult =
                    try {
                        when (parsedFirstAttemptResult) {
                            is Result2.Success -> Result2.success(parsedFirstAttemptResult.value)
                            is Result2.Failure -> {
                                val failure = parsedFirstAttemptResult.error as Exception
                                if (failure is JsonSyntaxException) {
                                    // Malformed JSON is reported as a fatal parse error before it
                                    // is mapped, so it still ends up as a Failure.
                                    backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", failure))
                                }
                                Result2.failure(backend.exceptionsMapper.map(failure))
                            }
                        }
                    } catch (ex: Throwable) {
                        // A BackendException thrown during mapping becomes a Failure; anything
                        // else propagates.
                        if (ex !is BackendException) throw ex
                        Result2.failure(ex)
                    }
                // Network state is updated with every mapped outcome, successful or not, before
                // the retry decision.
                backend.networkStateKeeper.update(mappedFirstAttemptResult)
                val error = getErrorOrNull(mappedFirstAttemptResult)
                // A Success gives a null error and returns here, as does any failure other than
                // NotAuthorizedException.
                if (error !is NotAuthorizedException) {
                    return mappedFirstAttemptResult
                }
            }
            // Reached when the token was missing or expiring, or when the server rejected it. The
            // refresh runs under the lock and receives the token read earlier, which may be null.
            backend.lock.lock()
            val refreshResult =
                try {
                    RiderBackendRepository.refreshAccessToken(backend, currentAccessToken)
                } finally {
                    backend.lock.unlock()
                }
            if (refreshResult is app.result.Result2.Failure) {
                // A failed refresh is returned directly, with no second attempt and no network
                // state update.
                return app.result.Result2.failure(refreshResult.error)
            } else {
                // The refresh's success value is taken as the new token string.
                val refreshedToken = (refreshResult as app.result.Result2.Success).value as String
                try {
                    // The second attempt repeats the same invoke, delay, processing and mapping
                    // stages with the refreshed token.
                    val secondAttemptResult =
                        withContext(backend.ioCoroutineContext) {
                            apiInvoker.invoke(
                                backend.riderApi,
                                refreshedToken,
                                email
                            )
                        }
                    // The delay is read from the registry again, so it can differ from the first
                    // attempt's.
                    val delay2 = backend.featuresRegistry.get().milliseconds.value.millis
                    if (asBoolean(
                            app.feature.config.FeatureRegistry.Milliseconds(
                                millis = delay2.toLong(),
                            ),
                        )
                    ) {
                        backend.logDispatcher.log(
                            level = Logger2.LogLevel.WARN,
                            tag = "Network Delay",
                            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                            params = mapOf("delay" to delay2),
                        )
                        delay(delay2.toLong())
                    }
                    val parsedSecondAttemptResult =
                        try {
                            when (secondAttemptResult) {
                                is Result2.Failure -> Result2.failure(secondAttemptResult.error)
                                is Result2.Success -> {
                                    val body = secondAttemptResult.value
                                    try {
                                        val processedBody =
                                            when (body) {
                                                is List<*> -> backend.responseHandler.handleList(body)
                                                is ApiResponse -> backend.responseHandler.handleResponse(body)
                                                else -> body
                                            }
                                        // This is the same Unit cast as the first attempt; a
                                        // failure here is reported and rethrown as before.
                                        Result2.success(processedBody as Unit)
                                    } catch (ex: Exception) {
                                        backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", ex))
                                        throw ex
                                    }
                                }
                            }
                        } catch (ex: Throwable) {
                            if (ex !is Exception) throw ex
                            Result2.failure(ex)
                        }
                    val mappedSecondAttemptResult =
                        try {
                            when (parsedSecondAttemptResult) {
                                is Result2.Success -> Result2.success(parsedSecondAttemptResult.value)
                                is Result2.Failure -> {
                                    val failure = parsedSecondAttemptResult.error as Exception
                                    if (failure is JsonSyntaxException) {
                                        backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", failure))
                                    }
                                    // Failures of the second attempt go through the same mapper as
                                    // those of the first.
                                    Result2.failure(backend.exceptionsMapper.map(failure))
                                }
                            }
                        } catch (ex: Throwable) {
                            if (ex !is BackendException) throw ex
                            Result2.failure(ex)
                        }
                    backend.networkStateKeeper.update(mappedSecondAttemptResult)
                    // This result is final even if it is again NotAuthorizedException; no further
                    // refresh is tried.
                    return mappedSecondAttemptResult
                } catch (ex: Throwable) {
                    // A BackendException thrown anywhere in the second attempt is returned as a
                    // Failure; other Throwables propagate to the caller.
                    when (ex) {
                        is BackendException -> return app.result.Result2.failure(ex)
                        else -> throw ex
                    }
                }
            }
        }
    }
}
