package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Without stored credentials the call is never made and fails with NotAuthorizedException.
 * Otherwise the current token is tried first, and a missing, expiring or unauthorized token leads
 * to one refresh and one retry.
 */
internal suspend inline fun <reified T, reified R> RiderBackendRepository.handleApiCall(apiCall: ApiCallWithSessionInfo<T>): Result2<R> {
    return if (authenticationData.getCredentials() == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        Result2.failure(NotAuthorizedException)
    } else {
        val email = authenticationData.getEmail() ?: "noemail"
        // The token is read under the same lock that guards the refresh, so this read does not
        // overlap a refresh in progress.
        val accessToken = lock.withLock { authenticationData.getAccessToken() }

        accessToken?.let {
            // Server-adjusted time: with a local clock of 1,000,000 ms and an offset of 5,000 ms,
            // now is 995,000. The expiry check then uses 1,025,000.
            val now = clock.currentTimeMillis() - serverTimeSync.getOffsetMillis()
            // Add a 30 second margin to now when checking the access token for expiry.
            accessToken.takeIf { !jwtHelper.isExpired(accessToken, now.plus(30 * 1000)) }
        }
            ?.let { token -> withContext(apiCallContext) { apiCall(riderApi, token, email) } }
            ?.let { applyNetworkDelay(it) }
            ?.let { mapResponse<T, R>(it) }
            ?.let { toBackendResult<T, R>(it) }
            ?.also(networkStateKeeper::onResult)
            ?.takeUnless { it.getErrorOrNull() is NotAuthorizedException }
            // No usable token or the call was rejected as unauthorized: refresh the token and call again.
            ?: when (val refreshResult = lock.withLock { refreshAccessToken(accessToken) }) {
                is Result2.Failure -> Result2.failure(refreshResult.error)
                is Result2.Success -> try {
                    // The retry result is returned as it is, even if it is unauthorized again, so
                    // there is at most one refresh per call.
                    withContext(apiCallContext) { apiCall(riderApi, refreshResult.value, email) }
                        .let { applyNetworkDelay(it) }
                        .let { mapResponse<T, R>(it) }
                        .let { toBackendResult<T, R>(it) }
                        .also(networkStateKeeper::onResult)
                } catch (exception: BackendException) {
                    // Only BackendException from the retry becomes a failure result. Other
                    // exceptions propagate.
                    Result2.failure(exception)
                }
            }
    }
}

/**
 * Waits for the configured network delay, if one is enabled, before handing the response on.
 */
private suspend inline fun <T> RiderBackendRepository.applyNetworkDelay(response: Result2<T>): Result2<T> {
    val networkDelay = featureRegistry.get().networkDelay().value
    if (networkDelay.asBoolean()) {
        logger.log(
            LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.value),
        )
        delay(networkDelay.value)
    }
    return response
}

/**
 * Maps a successful response: lists and [ApiModel] values are mapped through [apiModelMapper],
 * and the result is cast to [R]. If mapping fails the error is reported via the errors dispatcher
 * and returned as a failure.
 */
private suspend inline fun <reified T, reified R> RiderBackendRepository.mapResponse(response: Result2<T>): Result2<R> =
    when (response) {
        is Result2.Failure -> Result2.failure(response.error)
        is Result2.Success -> try {
            val model = when (val value = response.value) {
                is List<*> -> apiModelMapper.mapList(value)
                is ApiModel -> apiModelMapper.mapModel(value)
                else -> value
            }
            // R is reified, so a type mismatch throws here and is reported below as a mapping
            // failure.
            Result2.Success(model as R)
        }
        catch (exception: Exception) {
            errorsDispatcher.report(FatalError.FailedToMapApiModel(T::class.simpleName!!, exception))
            Result2.failure(exception)
        }
    }

/**
 * Converts a failure into a [BackendException]; JSON syntax errors are reported as parse failures first.
 */
private inline fun <reified T, R> RiderBackendRepository.toBackendResult(result: Result2<R>): Result2<R> =
    try {
        when (result) {
            is Result2.Success -> Result2.Success(result.value)
            is Result2.Failure -> {
                val exception = result.error as Exception
                if (exception is JsonSyntaxException) {
                    errorsDispatcher.report(FatalError.FailedToParseApiModel(T::class.simpleName!!, exception))
                }
                Result2.failure(errorMapper.toBackendException(exception))
            }
        }
    } catch (exception: BackendException) {
        // A BackendException thrown during conversion is returned as the failure instead of
        // propagating.
        Result2.failure(exception)
    }
