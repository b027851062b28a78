/*
 * Runs a ride start call against the backend with the user's login token and retries once with a
 * refreshed token. handleApiCall turns away users without an id and checks the stored token's
 * expiry against the server-adjusted clock. It passes the token to proceedApiCall, and refreshes
 * it under loginTokenLock when it is missing, expiring or rejected as not authorized.
 * proceedApiCall runs the call on ioContext, may wait for a feature-configured delay, maps the
 * returned entities into the ride and payments pair, and converts failures into backend
 * exceptions. Token reads and refreshes both go through loginTokenLock.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.resultutils.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPaymentsState
import io.bratavo.voi.ride.RideSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun VoiRetrofitBackend.handleApiCall(apiFunction: RideStartCall): Result2<Pair<RideSession?, PendingPaymentsState?>> {

    // Calls that need a bearer token are only made for a logged in user
    if (authenticationData.userId == null) {
        return Result2.failure(NotAuthorizedException).also {
            errorsDispatcher.trackError(NonFatalError.NotAuthenticatedApiCall)
        }
    }
    val email = authenticationData.email ?: "noemail"

    // The token is read under the same lock that guards refreshLoginToken, so the read is
    // serialized with any refresh in progress.
    val loginToken = loginTokenLock.withLock { authenticationData.loginToken }
    if (loginToken != null) {
        // The token counts as expired 30 s early, measured on the server's clock
        val isExpired = jwtHelper.isJwtTokenExpired(
            loginToken,
            clock.currentTimeMillis() - serverTimeSync.getServerTimeDiffInMillis() + 30000L
        )
        if (!isExpired) {
            // Any result except a NotAuthorizedException failure is returned as is, including
            // other failures; an unauthorized failure falls through to a single refresh and retry.
            proceedApiCall(apiFunction, loginToken, email)
                .takeUnless { it.errorOrNull() is NotAuthorizedException }
                ?.let { return it }
        }
    }

    // Missing, expiring or rejected token: refresh it and call again
    val refreshedToken = loginTokenLock.withLock { refreshLoginToken(loginToken) }
    // refreshLoginToken receives the old token, which may be null, and a BackendException thrown
    // by the retried call becomes a failure instead of propagating.
    return try {
        when (refreshedToken) {
            is Result2.Success -> proceedApiCall(apiFunction, refreshedToken.value, email)
            is Result2.Failure -> Result2.failure(refreshedToken.error)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend inline fun VoiRetrofitBackend.proceedApiCall(
    apiFunction: RideStartCall,
    token: String,
    email: String
): Result2<Pair<RideSession?, PendingPaymentsState?>> {
    val apiResult = withContext(ioContext) { apiFunction(api, token, email) }

    val networkDelay = featureRegistry.get().networkDelay().currentValue()
    if (isEnabled(networkDelay)) {
        logger.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.value)
        )
        // The delay runs after the response has arrived, so it only adds latency and never changes
        // the result.
        delay(networkDelay.value)
    }

    val mapped: Result2<Pair<RideSession?, PendingPaymentsState?>> = try {
        when (apiResult) {
            is Result2.Success -> {
                var data: Any? = apiResult.value
                val pair = try {
                    // Lists go through mapList and ApiEntity values through mapEntity; any other
                    // value is cast directly.
                    if (data is List<*>) {
                        data = dataMapper.mapList(data)
                    } else if (data is ApiEntity) {
                        data = dataMapper.mapEntity(data)
                    }
                    data as Pair<RideSession?, PendingPaymentsState?>
                } catch (e: Exception) {
                    // Mapping errors are reported as fatal and then rethrown, and the catch below
                    // turns them into a failure.
                    errorsDispatcher.trackFatalError(FatalError.FailedToMapApiModel(ApiModel::class.java.simpleName, e))
                    throw e
                }
                Result2.success(pair)
            }
            is Result2.Failure -> Result2.failure(apiResult.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val result: Result2<Pair<RideSession?, PendingPaymentsState?>> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.trackFatalError(FatalError.FailedToParseApiModel(ApiModel::class.java.simpleName, error))
                }
                // Every failure passes through exceptionMapper; JSON syntax errors are also
                // reported as parse failures first.
                Result2.failure(exceptionMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // Successes and failures are both recorded before returning.
    responseTracker.track(result)
    return result
}
