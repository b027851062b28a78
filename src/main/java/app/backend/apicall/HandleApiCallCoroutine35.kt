/*
 * Runs an authenticated backend call for a signed-in rider, using the cached access token when it
 * is not near expiry and otherwise refreshing it and retrying once. The shared lock guards both
 * reading and refreshing the token. handleApiCall chooses the token and decides whether to retry.
 * proceedApiCall runs the call on the IO context, maps its value to Unit, converts failures to
 * backend exceptions and reports each outcome to callResultObserver.
 */
package app.backend.apicall

import app.common.errorOrNull
import app.devoptions.DelayOption
import app.devoptions.isEnabled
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
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCall(proceedCall: PairApiFunction): Result2<Unit> {
    val email: String = when {
        // A signed-in user with no email still proceeds, and "noemail" is passed to the call
        // instead.
        authenticationData.currentUser() != null -> { val email = authenticationData.getEmail(); email ?: "noemail" }
        else -> {
            errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
    }
    val accessToken: String? = lock.withLock {
        authenticationData.accessToken()
    }
    if (accessToken != null) {
        // Tokens expiring within the next 30 seconds are treated as expired
        val timeOffset = clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30000
        if (!jwtHelper.isExpired(accessToken, timeOffset)) {
            val result = proceedApiCall(proceedCall, accessToken, email)
            // Only a NotAuthorizedException falls through to the refresh, so the call runs at most
            // twice.
            if (result.errorOrNull() !is NotAuthorizedException) {
                return result
            }
        }
    }
    // No usable token, or the call was rejected as unauthorized: refresh and retry once
    val refreshed = lock.withLock {
        refreshAccessToken(accessToken)
    }
    return try {
        when (refreshed) {
            is Result2.Failure -> Result2.failure(refreshed.error)
            is Result2.Success -> proceedApiCall(proceedCall, refreshed.value, email)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun RiderBackendRepository.proceedApiCall(
    proceedCall: PairApiFunction,
    accessToken: String,
    email: String,
): Result2<Unit> {
    val apiResult = withContext(ioContext) {
        proceedCall(riderApi, accessToken, email)
    } as Result2<*>
    val networkDelay = developerOptions.get().networkDelay().current() as DelayOption.Millis
    if (networkDelay.isEnabled()) {
        logger.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis),
        )
        // The delay runs after the call has returned, so it lengthens the total time without
        // changing the result.
        delay(networkDelay.millis)
    }
    val mapped: Result2<Unit> = try {
        when (apiResult) {
            is Result2.Success -> {
                // Lists and ApiModel values go through the mapper, and the outcome must be Unit.
                // Otherwise the cast throws, which is reported as fatal, rethrown and turned into
                // a failure by the outer catch.
                val mappedValue = try {
                    when (val value = apiResult.value) {
                        is List<*> -> apiModelMapper.mapList(value)
                        is ApiModel -> apiModelMapper.mapModel(value)
                        else -> value
                    } as Unit
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                    throw e
                }
                Result2.success(mappedValue)
            }
            is Result2.Failure -> Result2.failure(apiResult.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
    val result: Result2<Unit> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                // Every failure is converted by exceptionMapper, and JSON syntax errors are also
                // reported as fatal parse errors first.
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(exceptionMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // Only calls that reach this point are observed; the missing-user and failed-refresh exits in
    // handleApiCall never notify the observer.
    callResultObserver.onResult(result)
    return result
}
