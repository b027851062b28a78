/*
 * Runs a rider API call that needs an access token, refreshing the token when needed and retrying
 * once, then turns the raw response into a typed result. handleApiCall checks for a signed-in
 * user, reads the stored token under the shared lock, and tries the call. If the token is missing,
 * near expiry or rejected as not authorized, it refreshes the token under that lock and calls
 * again. proceedApiCall runs the block, resolves the response through the session store, casts it
 * to RidePrerequisitesStatus, maps errors through the exceptions mapper and records the outcome in
 * the network state keeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Runs the call with the stored access token; if the token is missing, about to expire,
// or the call is rejected as not authorized, refreshes the token under the lock and retries.
private suspend fun VoiRetrofitBackend.handleApiCall(block: TokenApiCall3): Result2<Any?> {
    // Without a signed-in user the call fails at once and never reaches the network.
    if (authenticationData.currentUser() == null) {
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // The email is passed to the block as the user id, with "noemail" used when none is stored.
    val userId = authenticationData.getEmail() ?: "noemail"
    val currentToken: String? = lock.withLock { authenticationData.getAccessToken() }
    // The expiry check uses server-adjusted time. For example, a local time of 1,000,000 ms and an
    // offset of 5,000 ms give a check time of 1,025,000 ms.
    if (
        currentToken != null &&
        !jwtHelper.isExpired(
            accessToken = currentToken,
            // Tokens expiring within the next 30 seconds count as expired.
            currentTime = clock.currentTimeMillis() - serverTimeSync.offset() + 30_000
        )
    ) {
        val firstAttempt: Result2<Any?> = proceedApiCall(block, currentToken, userId)
        // Only NotAuthorizedException leads to a refresh, so the block runs at most twice.
        if (firstAttempt.getErrorOrNull() !is NotAuthorizedException) {
            return firstAttempt
        }
    }
    // The refresh gets the token read earlier, which may be null, and holding the lock keeps it
    // from overlapping token reads.
    val refreshed: Result2<String> = lock.withLock { refreshAccessToken(currentToken) }
    return try {
        when (refreshed) {
            is Result2.Failure -> Result2.failure(refreshed.error)
            is Result2.Success -> proceedApiCall(block, refreshed.value, userId)
        }
    } catch (throwable: Throwable) {
        // Only BackendException becomes a failure; every other throwable, including cancellation,
        // propagates.
        if (throwable !is BackendException) throw throwable
        Result2.failure(throwable)
    }
}

private suspend fun VoiRetrofitBackend.proceedApiCall(
    block: TokenApiCall3,
    token: String,
    userId: String
): Result2<Any?> {
    val result: Result2<Any?> = withContext(ioCoroutineContext) {
        block.invoke(riderApi, token, userId)
    }
    // The delay comes from a feature flag and is applied only when that flag's value reads as
    // true.
    val delay = (featuresRegistry.get().networkDelay().value as FeatureValue.Millis).millis
    if (FeatureValue.Millis(delay).asBoolean()) {
        logDispatcher.log(
            logLevel = Logger2.LogLevel.WARN,
            message = "Network Delay",
            description = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            parameters = mapOf("delay" to delay)
        )
        delay(delay)
    }
    val mapped: Result2<Any?> = when (result) {
        is Result2.Failure -> Result2.failure(result.error)

        is Result2.Success -> {
            try {
                var value: Any? = result.value
                // A list is resolved as a whole and a StorableResponse is mapped on its own. Any
                // other value passes through unchanged to the cast.
                if (value is List<*>) {
                    value = sessionStore.resolveAll(storable = value)
                } else if (value is StorableResponse) {
                    value = sessionStore.mapResponse(response = value)
                }

                Result2.success(value = value as RidePrerequisitesStatus)
            } catch (exception: Exception) {
                errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiRidePrerequisitesStatus", exception))
                Result2.failure(exception)
            }
        }
    }
    val finalResult: Result2<Any?> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(value = mapped.value)

            is Result2.Failure -> {
                val error = mapped.error as Exception
                // JSON syntax errors are also reported as fatal parse errors before being mapped
                // like any other failure.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiRidePrerequisitesStatus", error))
                }
                Result2.failure(error = exceptionsMapper.map(error))
            }
        }
    } catch (throwable: Throwable) {
        if (throwable !is BackendException) throw throwable
        Result2.failure(throwable)
    }
    // The network state keeper sees every result that reaches this line, whether it succeeded or
    // failed.
    networkStateKeeper.update(finalResult)
    return finalResult
}
