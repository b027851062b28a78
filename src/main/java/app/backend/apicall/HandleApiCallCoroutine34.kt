/*
 * Runs one authenticated backend call and returns its result mapped to ActiveRentalState. The
 * caller's proceedApi receives the rider API, an access token and an email marker. The token is
 * read under backend.lock and, when it is null or near expiry, refreshed under the same lock
 * before the call. If a call made with the stored token yields NotAuthorizedException, the token
 * is refreshed and the call is repeated once. Each attempt runs proceedApi on the IO context, then
 * applyDebugDelay, then mapProceedResult.
 */
package app.backend.apicall

import app.network.callbacks.Logger2
import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureRegistry.Milliseconds
import config.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.result.Result2
import ride.ActiveRentalState

suspend fun handleApiCallCoroutine34(
    backend: RiderBackendRepository,
    proceedApi: ApiCallFunction12
): Result2<ActiveRentalState> {
    // When e() returns null, NotAuthenticatedApiCall is reported and NotAuthorizedException is
    // returned without any API call.
    backend.authenticationData.e() ?: run {
        backend.errorsDispatcher.b(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // Falls back to the literal "noemail" so proceedApi never receives a null marker.
    val markerEmail = backend.authenticationData.getEmail() ?: "noemail"
    backend.lock.lock()
    val token = try {
        backend.authenticationData.a()
    } finally {
        backend.lock.unlock()
    }
    // Treats the token as expired 30 seconds early: the check time is the clock minus
    // serverTimeSync.a() plus 30000 ms, e.g. 1,000,000 - 2,000 + 30,000 = 1,028,000.
    val tolerance = TimeUnit.SECONDS.toMillis(30)
    return if (
        token == null
        || backend.jwtHelper.isExpired(
            token,
            backend.clock.currentTimeMillis() - backend.serverTimeSync.a() + tolerance
        )
    ) {
        backend.lock.lock()
        val refreshed = try {
            // The refresh runs under backend.lock, like the token read above.
            backend.refreshAccessToken(token)
        } finally {
            backend.lock.unlock()
        }

        try {
            // A failed refresh returns its error at once, and proceedApi is not called.
            val newToken = when (refreshed) {
                is Result2.Success -> refreshed.value
                is Result2.Failure -> return Result2.failure(refreshed.error)
            }

            val apiResult = withContext(backend.ioCoroutineContext) {
                proceedApi(backend.riderApi, newToken, markerEmail)
            }
            applyDebugDelay(backend)
            mapProceedResult(backend, apiResult)
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    } else {
        val apiResult = withContext(backend.ioCoroutineContext) {
            proceedApi(backend.riderApi, token, markerEmail)
        }
        applyDebugDelay(backend)
        val result = mapProceedResult(backend, apiResult)
        // The server rejected the token: refresh it and retry once.
        if (result.getErrorOrNull() is NotAuthorizedException) {
            backend.lock.lock()
            val refreshedAfter401 = try {
                backend.refreshAccessToken(token)
            } finally {
                backend.lock.unlock()
            }

            try {
                val newTokenAfter401 = when (refreshedAfter401) {
                    is Result2.Success -> refreshedAfter401.value
                    is Result2.Failure -> return Result2.failure(refreshedAfter401.error)
                }

                val apiResultRetry = withContext(backend.ioCoroutineContext) {
                    proceedApi(backend.riderApi, newTokenAfter401, markerEmail)
                }
                applyDebugDelay(backend)
                mapProceedResult(backend, apiResultRetry)
            } catch (e: BackendException) {
                Result2.failure(e)
            }
        } else {
            result
        }
    }
}

// Waits for the configured artificial network delay, if any.
private suspend fun applyDebugDelay(backend: RiderBackendRepository) {
    // Casts the feature value to Milliseconds, so a value of another type throws
    // ClassCastException. The wait happens after the call has returned and before its result is
    // mapped.
    val delayMillis = (backend.featuresRegistry.get().h().a() as Milliseconds).millis
    // The WARN log and the wait happen only when asBoolean of the value is true.
    if (Milliseconds(delayMillis).asBoolean) {
        with(backend.logDispatcher) {
            d(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis)
            )
        }
        delay(delayMillis)
    }
}

/**
 * Lists go through sessionStore.i, ApiModelBase through sessionStore.h, and any other payload is
 * cast directly. A failed cast or mapper exception is reported as FailedToMapApiModel and returned
 * as a failure.
 */
private suspend fun mapProceedResult(
    backend: RiderBackendRepository,
    apiResult: Result2<Any?>,
): Result2<ActiveRentalState> {
    val callResultMapped = try {
        apiResult.map { functionResult ->
            when (functionResult) {
                is List<*> -> backend.sessionStore.i(functionResult)
                is ApiModelBase -> backend.sessionStore.h(functionResult)
                else -> functionResult
            } as ActiveRentalState
        }
    } catch (e: Exception) {
        backend.errorsDispatcher.a(
            FatalError.FailedToMapApiModel(ApiActiveRentalsWrapper::class.java.simpleName, e)
        )
        Result2.failure(e)
    }

    val result = try {
        // Every failure, including one from the mapping step, is passed to exceptionsMapper.a. A
        // JsonSyntaxException is also reported as FailedToParseApiModel first.
        callResultMapped.map { it }.mapFailure { ex ->
            if (ex is JsonSyntaxException) {
                backend.errorsDispatcher.a(
                    FatalError.FailedToParseApiModel(ApiActiveRentalsWrapper::class.java.simpleName, ex)
                )
            }
            backend.exceptionsMapper.a(ex)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // The final result, success or failure, is handed to networkStateKeeper before it is returned.
    backend.networkStateKeeper.b(result)
    return result
}
