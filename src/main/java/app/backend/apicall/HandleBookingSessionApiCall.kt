/*
 * Runs a rider API call that yields a booking session, first with the cached access token and, if
 * that token is missing, near expiry or rejected as unauthorized, again after refreshing it under
 * the shared lock. Each raw result goes through mapProceedResult, which may add a
 * feature-controlled delay, turns list payloads into a BookingSession via the session store,
 * reports mapping and JSON parse failures, and converts errors with the exceptions mapper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.extensions.errorOrNull
import app.feature.config.asBoolean
import app.logging.LogDispatcher.LogLevel
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.BookingSession
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun VoiRetrofitBackend.handleApiCall(apiCall: ApiCallWithLocation): Result2<BookingSession> {
    // Without a session no token is read or refreshed and no request is made.
    if (authenticationData.session == null) {
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val riderId = authenticationData.email ?: "noemail"

    // Reading under the same lock as the refresh keeps this read from interleaving with a token
    // refresh inside that lock.
    val accessToken = lock.withLock { authenticationData.accessToken }
    if (accessToken != null) {
        // The reference time is the clock minus the server offset plus 30 seconds, e.g. 1,000,000
        // - 5,000 + 30,000 = 1,025,000.
        val expireWithOffset = clock.currentTimeMillis() - serverTimeSync.currentOffset() + 30000
        if (!jwtHelper.isExpired(accessToken, expireWithOffset)) {
            val result = withContext(ioCoroutineContext) {
                apiCall(riderApi, accessToken, riderId)
            }
            val mappedResult = mapProceedResult(result)
            resultObserver.onResult(mappedResult)
            // An unauthorized response falls through to a retry with a refreshed token
            if (mappedResult.errorOrNull() !is NotAuthorizedException) {
                return mappedResult
            }
        }
    }

    val refreshResult = lock.withLock {
        // The previous token, possibly null, is passed on, and the lock lets only one refresh run
        // at a time.
        refreshAccessToken(accessToken)
    }
    return try {
        // A failed refresh returns its error without a second call.
        val accessToken2 = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }
        val result = withContext(ioCoroutineContext) {
            apiCall(riderApi, accessToken2, riderId)
        }
        val mappedResult = mapProceedResult(result)
        resultObserver.onResult(mappedResult)
        mappedResult
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun VoiRetrofitBackend.mapProceedResult(result: Result2<*>): Result2<BookingSession> {
    val delay = featuresRegistry.get()
        .networkDelayFeature().getFeatureLiveData()

    if (delay.asBoolean) {
        logDispatcher.log(LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to delay.millis))
        kotlinx.coroutines.delay(delay.millis)
    }

    val mappedResult: Result2<BookingSession> = try {
        when (result) {
            is Result2.Success -> {
                val session = try {
                    // Payloads that are neither a list nor an ApiListModel must already be a
                    // BookingSession, or the cast below throws.
                    val result1 = when (val value = result.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiListModel -> sessionStore.mapResponse(value)
                        else -> value
                    }
                    result1 as BookingSession
                } catch (e: Exception) {
                    errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("ApiStartBookingResponse", e))
                    // The exception is reported as fatal, rethrown, and then caught by the outer
                    // handler as a failure.
                    throw e
                }
                Result2.success(session)
            }
            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    return try {
        when (mappedResult) {
            is Result2.Success -> Result2.success(mappedResult.value)
            is Result2.Failure -> {
                val error1 = mappedResult.error as Exception
                // Parse errors are reported before the error is mapped.
                if (error1 is JsonSyntaxException) {
                    errorsDispatcher.dispatch(
                        FatalError.FailedToParseApiModel(
                            "ApiStartBookingResponse",
                            error1
                        )
                    )
                }
                Result2.failure(
                    exceptionsMapper.map(
                        error1
                    )
                )
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}
