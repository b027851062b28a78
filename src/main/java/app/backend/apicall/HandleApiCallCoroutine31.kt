package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

// Runs an authenticated API call: uses the cached access token while it is valid and
// refreshes it once when it is missing, about to expire or rejected by the backend.
private suspend fun RiderBackendRepository.handleApiCall(
    apiCall: StringArgApiCall
): Result2<*> {
    // Without a signed-in user the call fails with NotAuthorizedException before any network
    // request, and a non-fatal error is reported.
    if (authenticationData.user == null) {
        val error = Result2.Companion.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return error
    }
    // A missing email is sent as "noemail" so the API call always gets a non-null string.
    val callerEmail = authenticationData.email ?: "noemail"

    val cachedToken: String? = lock.withLock {
        authenticationData.accessToken
    }
    // The clock is shifted by the server offset, plus a 30-second margin. Example: local 1,000,000
    // ms with offset 5,000 is checked at 1,025,000, so a token expiring within 30 s counts as
    // expired.
    if (cachedToken != null && !jwtHelper.isExpired(cachedToken, clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30_000L)) {
        val apiResult = proceedApiCall(apiCall, this, cachedToken, callerEmail)
        applyNetworkDelay()
        val mapped = mapPayload(apiResult)
        // Only an authorization failure falls through to the refresh; other failures are returned
        // as they are.
        if (mapped.exception !is NotAuthorizedException) {
            return mapped
        }
    }
    // Token missing, expiring or rejected: refresh it and retry once.
    val refreshed = lock.withLock {
        // The token this call saw (possibly null) is passed on, and the lock makes concurrent
        // refreshes run one at a time.
        refreshAccessToken(cachedToken)
    }
    return try {
        if (refreshed !is Result2.Success) {
            return Result2.Companion.failure(refreshed.exception)
        }
        val apiResult = proceedApiCallSecond(apiCall, this, refreshed.value as String, callerEmail)
        applyNetworkDelay()
        mapPayload(apiResult)
    } catch (e: Throwable) {
        // Only BackendException becomes a failure result; everything else, including cancellation,
        // propagates.
        if (e !is BackendException) throw e
        Result2.Companion.failure(e)
    }
}

/**
 * Delays the request by the configured network delay, if one is set, and logs a warning.
 */
private suspend fun RiderBackendRepository.applyNetworkDelay() {
    // This runs after every call, so a retried request waits twice.
    val networkDelay = featuresRegistry.get().networkRequestDelay().currentValue()
    if (
        asBoolean(networkDelay)
    ) {
        logDispatcher.log(
            Logger2.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis)
        )
        delay(networkDelay.millis)
    }
}

/**
 * Maps the raw API result into the domain type, reporting malformed responses as
 * FailedToParseApiModel and converting failures into backend exceptions.
 */
private suspend fun RiderBackendRepository.mapPayload(raw: Result2<*>): Result2<*> =
    try {
        when (val mapped = mapSuccess(raw)) {
            is Result2.Success -> mapped
            is Result2.Failure -> {
                val exception = mapped.exception as Exception
                // Malformed JSON is reported as a fatal parse error before being turned into a
                // backend exception.
                if (exception is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(
                        FatalError.FailedToParseApiModel(
                            TalviViaLocation::class.java.simpleName,
                            exception
                        )
                    )
                }
                Result2.Companion.failure(exceptionsMapper.toBackendException(exception))
            }
        }
    } catch (e: Throwable) {
        if (e !is BackendException) throw e
        Result2.Companion.failure(e)
    }.also { networkStateKeeper.onResult(it) }

/**
 * Maps a successful API payload (a list or a single API model) into the domain type.
 *
 * A mapping failure is reported as [FatalError.FailedToMapApiModel] and returned as a failure.
 */
private suspend fun RiderBackendRepository.mapSuccess(raw: Result2<*>): Result2<*> = try {
    when (raw) {
        is Result2.Success -> {
            // A payload that doesn't map to TalviViaLocation throws here and becomes
            // FailedToMapApiModel; non-success results pass through unchanged.
            val mapped = when (val payload = raw.value) {
                is List<*> -> apiModelMapper.getMatchingCategory(payload)
                is ApiModelBase -> apiModelMapper.mapResponse(payload)
                else -> payload
            } as TalviViaLocation
            Result2.Companion.success(mapped)
        }
        else -> raw
    }
} catch (e: Exception) {
    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel(TalviViaLocation::class.java.simpleName, e))
    Result2.Companion.failure(e)
}
