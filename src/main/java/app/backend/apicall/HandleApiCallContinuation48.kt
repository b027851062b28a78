/*
 * Runs an authenticated backend call, and refreshes the token and retries once when the token is
 * missing, close to expiry or rejected as unauthorized. handleApiCall reads the token under the
 * shared lock and runs proceedCall on the IO context. It then applies an optional configured
 * delay, converts the outcome through mapResult and reports it to networkStateKeeper. mapResult
 * maps successful payloads into a ZoneInfo and translates failures through exceptionsMapper,
 * dispatching fatal errors when mapping or JSON parsing fails.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.common.getErrorOrNull
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.geo.ZoneInfo
import app.network.callbacks.Logger2 as Logger
import app.result.Outcome
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCall(proceedCall: ZoneAgeRestrictionsFunction): Outcome<Any?> {
    // With no authentication at all, the API is never called and the function fails at once with
    // NotAuthorizedException.
    if (authenticationData.getAuthentication() == null) {
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return Outcome.failure(NotAuthorizedException)
    }
    val riderEmail = authenticationData.getEmail() ?: "noemail"

    // The token is read under the same lock that guards the refresh below, so a read does not
    // interleave with a refresh in progress.
    lock.lock()
    val accessToken: String?
    try {
        accessToken = authenticationData.getAccessToken()
    } finally {
        lock.unlock()
    }
    // The stored token is used only while it stays valid for at least another 30 seconds of server time.
    if (accessToken != null &&
        !jwtHelper.isExpired(token = accessToken, comparisonTime = clock.currentTimeMillis() - serverTimeSync.offset() + 30000)
    ) {
        val result = withContext(ioCoroutineContext) {
            val call = riderApi
            proceedCall(call, accessToken, riderEmail)
        }
        awaitNetworkDelay()
        val mappedResult = mapResult(result).also { networkStateKeeper.report(it) }
        // A success or any other failure is returned as is; only a NotAuthorizedException falls
        // through to the refresh and the second attempt.
        if (mappedResult.getErrorOrNull() !is NotAuthorizedException) {
            return mappedResult
        }
    }

    // Missing, expiring or rejected token: refresh it and repeat the call once.
    lock.lock()
    val refreshResult = try {
        // Receives the token seen earlier, which is null when none was stored.
        refreshAccessToken(accessToken)
    } finally {
        lock.unlock()
    }
    return try {
        val refreshedToken = when (refreshResult) {
            is Outcome.Success -> refreshResult.value
            is Outcome.Failure -> return Outcome.failure(refreshResult.error)
        }
        val result = withContext(ioCoroutineContext) {
            val call = riderApi
            proceedCall(call, refreshedToken, riderEmail)
        }
        awaitNetworkDelay()
        mapResult(result).also { networkStateKeeper.report(it) }
    } catch (e: BackendException) {
        Outcome.failure(e)
    }
}

private suspend fun RiderBackendRepository.awaitNetworkDelay() {
    val delayMs = (featuresRegistry.get().networkDelay.value as FeatureValue.LongValue).value
    // The warning is logged and the coroutine suspended for delayMs milliseconds only when
    // asBoolean holds for the configured value.
    if (FeatureValue.LongValue(delayMs).asBoolean()) {
        logDispatcher.log(
            level = Logger.LogLevel.WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            data = mapOf("delay" to delayMs),
        )
        delay(delayMs)
    }
}

private suspend fun RiderBackendRepository.mapResult(result: Outcome<Any?>): Outcome<Any?> {
    val mapped: Outcome<Any?> = try {
        when (result) {
            is Outcome.Success -> {
                val value = result.value
                try {
                    // A list is resolved as a whole, a single ApiModelBase is mapped on its own,
                    // and any other value passes through unchanged.
                    val data = when (value) {
                        is List<*> -> {
                            voiRiderDataMapper.resolveAll(value)
                        }
                        is ApiModelBase -> {
                            voiRiderDataMapper.mapResponse(value)
                        }
                        else -> value
                    }
                    // A value that is not a ZoneInfo throws here; the catch dispatches
                    // FailedToMapApiModel and rethrows, and the outer catch turns the exception
                    // into a failure.
                    Outcome.Success(data as ZoneInfo)
                } catch (e: Exception) {
                    errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("ApiZone", e))
                    throw e
                }
            }
            is Outcome.Failure -> {
                Outcome.failure(result.error)
            }
        }
    } catch (e: Exception) {
        Outcome.failure(e)
    }
    return try {
        when (mapped) {
            is Outcome.Success -> Outcome.Success(mapped.value)
            is Outcome.Failure -> {
                val error = mapped.error as Exception
                // JSON syntax errors are also reported as fatal parse errors before every failure
                // is translated by exceptionsMapper.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("ApiZone", error))
                }
                Outcome.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        Outcome.failure(e)
    }
}
