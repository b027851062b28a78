package app.backend.apicall

import app.extensions.errorOrNull
import app.features.FeatureValue
import app.features.isEnabled
import app.network.callbacks.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Handles an API call with authentication and error handling.
 *
 * If there is no authentication data available - [NotAuthorizedException] is returned and there’s log registered.
 * If there's a stored access token that hasn't expired, it is used in an api call.
 * If there's no usable access token stored, or the call fails with [NotAuthorizedException], the access token is refreshed and the new access token is used in the api call.
 *
 * @param apiCall API call to execute
 * @return result of the API call
 */
private suspend fun RiderBackendRepository.handleApiCall(
    apiCall: (api: RiderApi, accessToken: String, profileId: String) -> Result2<Any?>
): Result2<Unit> {
    // Without a session, neither the API nor a token refresh is attempted.
    if (authenticationData.session == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val profileId = authenticationData.email ?: "noemail"
    // Read the stored access token while holding the lock
    val accessToken = lock.withLock { authenticationData.accessToken }

    if (accessToken != null) {
        // The token counts as expired 30 seconds ahead of the corrected current time
        val expiryCheckMillis = clock.currentTimeMillis() - timeOffsetProvider.getOffsetMillis() + 30000
        if (!tokenExpiryChecker.isExpired(accessToken, expiryCheckMillis)) {
            val mapped = executeApiCall(accessToken, profileId, apiCall)

            // Set the final result to the network state keeper
            networkStateKeeper.update(mapped)

            // An unauthorized result falls through to a token refresh and a retry
            if (mapped.errorOrNull() !is NotAuthorizedException) {
                return mapped
            }
        }
    }

    // Refreshes run one at a time under the lock. The token this call read is passed in, which may
    // be null, expired or just rejected.
    val refreshed = lock.withLock { refreshAccessToken(accessToken) }
    return try {
        when (refreshed) {
            is Result2.Success -> {
                val mapped = executeApiCall(refreshed.value, profileId, apiCall)

                // Set the final result to the network state keeper
                networkStateKeeper.update(mapped)

                mapped
            }
            is Result2.Failure -> Result2.failure(refreshed.error)
        }
    } catch (e: BackendException) {
        // A backend exception thrown after the refresh is returned as a failure, not thrown to the
        // caller.
        Result2.failure(e)
    }
}

/**
 * Runs [apiCall] on the IO context, applies the configured network delay and maps the outcome to a backend result.
 */
private suspend fun RiderBackendRepository.executeApiCall(
    accessToken: String,
    profileId: String,
    apiCall: (api: RiderApi, accessToken: String, profileId: String) -> Result2<Any?>,
): Result2<Unit> {
    // apiCall is not suspending, so it runs on the IO context rather than the caller's.
    val apiResult = withContext(ioCoroutineContext) {
        apiCall(riderApi, accessToken, profileId)
    }

    val networkDelay = featuresRegistry.get().networkDelayFeature().currentValue().value
    if (isEnabled(FeatureValue.LongValue(networkDelay))) {
        logDispatcher.log(
            level = LogLevel.WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            properties = mapOf("delay" to networkDelay),
        )
        delay(networkDelay)
    }

    val converted: Result2<Unit> = try {
        when (apiResult) {
            is Result2.Success -> Result2.Success(
                try {
                    when (val value = apiResult.value) {
                        is List<*> -> riderDataMapper.mapApiModels(value)
                        is ApiModelBase -> riderDataMapper.mapApiModel(value)
                        else -> value
                    } as Unit
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                    // Rethrown so the outer catch turns it into a failure result instead of a
                    // success.
                    throw e
                }
            )
            is Result2.Failure -> Result2.failure(apiResult.error)
        }
    } catch (e: Exception) {
        // Mapping and cast errors end up here as failures, so they never escape the call.
        Result2.failure(e)
    }

    return try {
        when (converted) {
            is Result2.Success -> Result2.Success(converted.value)
            is Result2.Failure -> {
                val error = converted.error
                // Only JSON syntax errors are reported as parse failures. Every error is still
                // mapped to a backend exception.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(exceptionsMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        // A backend exception thrown while mapping the error is returned as a failure.
        Result2.failure(e)
    }
}
