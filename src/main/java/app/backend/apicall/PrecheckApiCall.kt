/*
 * Makes an authenticated precheck request and returns its result as PrecheckData. It uses the
 * stored access token if that token is still valid 30 seconds ahead of server time. If there is no
 * token, the token is near expiry, or the first attempt fails with NotAuthorizedException, it
 * refreshes the token under the mutex and tries once more. Each raw response is delayed by
 * applyNetworkDelay and then converted by mapPrecheck.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ride.PrecheckData

internal suspend fun RiderBackendRepository.precheckApiCall(
    proceedCall: (riderApi: RiderApi, authToken: String, euid: String) -> Result2<Any?>,
): Result2<PrecheckData> {
    // With no session, nothing is sent: a non-fatal error is reported and NotAuthorizedException
    // is returned.
    if (authenticationData.getSession() == null) {
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // The literal "noemail" is passed to proceedCall as euid when no email is stored.
    val euid = authenticationData.getEmail() ?: "noemail"

    // The token is read under the same mutex that guards refreshAccessToken, so it is not read
    // while a refresh is running.
    val currentAuthToken = mutex.withLock {
        authenticationData.getAccessToken()
    }
    // A token that expires within the next 30 seconds is refreshed first.
    if (currentAuthToken != null && !jwtHelper.isExpired(
            currentAuthToken,
            clock.currentTimeMillis() - serverTimeSync.offset() + TimeUnit.SECONDS.toMillis(30),
        )
    ) {
        // Only proceedCall runs on ioCoroutineContext; the delay and mapping run in the caller's
        // context.
        val response = withContext(context = ioCoroutineContext) {
            proceedCall(this@precheckApiCall.riderApi, currentAuthToken, euid)
        }
        applyNetworkDelay()
        val precheckResult = mapPrecheck(response)
        // Success and every failure other than NotAuthorizedException return here; only an
        // authorization failure goes on to refresh and retry.
        if (precheckResult !is Result2.Failure || precheckResult.error !is NotAuthorizedException) {
            return precheckResult
        }
    }

    val refreshResult = mutex.withLock {
        // The old token, which may be null, is handed to the refresh.
        refreshAccessToken(accessToken = currentAuthToken)
    }
    return try {
        // A failed refresh returns its error without a second request; a successful value is cast
        // to String.
        val authToken = when (refreshResult) {
            is Result2.Failure -> return Result2.failure(refreshResult.error)
            is Result2.Success -> refreshResult.value as String
        }
        val response = withContext(context = ioCoroutineContext) {
            proceedCall(this@precheckApiCall.riderApi, authToken, euid)
        }
        applyNetworkDelay()
        mapPrecheck(response)
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun RiderBackendRepository.applyNetworkDelay() {
    val delay = featuresRegistry.get().networkDelay.asMilliseconds
    // The delay applies only when the configured value counts as true under asBoolean; it is then
    // logged and suspended for in milliseconds.
    if (delay.asBoolean) {
        logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delay.millis),
        )
        delay(delay.millis)
    }
}

@Suppress("UNCHECKED_CAST")
private suspend fun RiderBackendRepository.mapPrecheck(response: Result2<Any?>): Result2<PrecheckData> {
    // A List is resolved with resolveAll, a BaseApiModel with mapResponse, and anything else
    // passes through, then all are cast to PrecheckData. Any error is reported as FatalError,
    // rethrown, and turned into a Failure at 103.
    val precheckResult: Result2<PrecheckData> = try {
        when (response) {
            is Result2.Failure -> Result2.failure(response.error)
            is Result2.Success -> Result2.Success(
                value = try {
                    when (val it = response.value) {
                        is List<*> -> sessionStore.resolveAll(it)
                        is BaseApiModel<*> -> sessionStore.mapResponse(it)
                        else -> it
                    } as PrecheckData
                } catch (e: Exception) {
                    errorsDispatcher.report(
                        FatalError.FailedToMapApiModel(
                            apiModelName = "ApiPrecheckResponse",
                            cause = e,
                        ),
                    )
                    throw e
                },
            )
        }
    } catch (e: Exception) {
        Result2.failure(error = e)
    }
    val result: Result2<PrecheckData> = try {
        when (precheckResult) {
            is Result2.Success -> Result2.Success(value = precheckResult.value)
            is Result2.Failure -> {
                val error = precheckResult.error as Exception
                // Only JSON syntax errors are reported as parse failures; every error is then
                // mapped through exceptionsMapper.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.report(
                        FatalError.FailedToParseApiModel(
                            apiModelName = "ApiPrecheckResponse",
                            cause = error,
                        ),
                    )
                }
                Result2.failure(exceptionsMapper.map(cause = error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // Every result, whether success or failure, is reported to networkStateKeeper before it is
    // returned.
    networkStateKeeper.report(response = result)
    return result
}
