/*
 * Runs an authenticated backend call for the repository. It reads the stored email and access
 * token, calls the API on the IO context, waits a feature-configured network delay when that is
 * switched on, maps the response to domain form and records the outcome in the network state
 * keeper. Without authentication it returns NotAuthorizedException at once. A missing token, a
 * token expiring within 30 seconds of server-adjusted time, or an unauthorized response leads to a
 * refresh under the shared lock and one retry. Both attempts go through mapApiResult.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiCallFunction10): Result2<Unit> {
    val customerId: String
    val accessToken: String?

    if (authenticationData.hasAuthentication() != null) {
        // When no email is stored, the literal "noemail" is passed to the API call as the customer
        // id.
        customerId = authenticationData.getEmail() ?: "noemail"

        // The token is read under the same lock that guards the refresh, so this read never
        // overlaps a refresh in progress.
        accessToken = lock.withLock {
            authenticationData.getAccessToken()
        }
    } else {
        val notAuthorizedException = NotAuthorizedException
        val result = Result2.failure(notAuthorizedException)
        errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return result
    }

    if (accessToken != null) {
        // Shifts the local clock by the server offset. For example, local time 1,000,000 with
        // offset 2,000 gives 998,000, and expiry is checked against 1,028,000.
        val currentTime = clock.currentTimeMillis() - serverTimeSync.currentOffset()
        // Tokens expiring within the next 30 seconds count as expired
        val isTokenExpired = jwtHelper.isExpired(accessToken, currentTime + 30_000)
        if (!isTokenExpired) {
            val apiCallResult = withContext(ioCoroutineContext) {
                apiCall(riderApi, accessToken, customerId)
            }

            val delay =
                (featuresRegistry.get().networkDelay().currentValue() as FeatureRegistry.Milliseconds).millis
            // The delay is applied only when asBoolean on the configured value is true.
            if (FeatureRegistry.Milliseconds(delay).asBoolean()) {
                logDispatcher.log(
                    level = Logger2.LogLevel.WARN,
                    context = "Network Delay",
                    messageText = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    extras = mapOf("delay" to delay)
                )
                kotlinx.coroutines.delay(delay)
            }

            val result = mapApiResult(apiCallResult)
            networkStateKeeper.update(result)

            // Success and every failure other than NotAuthorizedException return here. Only an
            // unauthorized response falls through to the refresh.
            if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
                return result
            }
        }
    }

    // Token missing, expired or rejected: refresh it under the lock and retry once
    val refreshResult = lock.withLock { refreshAccessToken(accessToken) }

    // The refresh receives the token that was just used, which may be null. A refresh failure is
    // passed back unchanged.
    when (refreshResult) {
        is Result2.Failure -> {
            return Result2.failure(refreshResult.error)
        }

        is Result2.Success -> {
            val refreshedAccessToken = refreshResult.value

            // The retry result is returned as is, even if it is unauthorized again. Only a
            // BackendException thrown during the retry is turned into a failure here.
            return try {
                withContext(ioCoroutineContext) {
                    apiCall(riderApi, refreshedAccessToken, customerId)
                }.let { result ->
                    val delay =
                        (featuresRegistry.get().networkDelay().currentValue() as FeatureRegistry.Milliseconds).millis
                    if (FeatureRegistry.Milliseconds(delay).asBoolean()) {
                        logDispatcher.log(
                            level = Logger2.LogLevel.WARN,
                            context = "Network Delay",
                            messageText = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                            extras = mapOf("delay" to delay)
                        )
                        kotlinx.coroutines.delay(delay)
                    }

                    mapApiResult(result).also { networkStateKeeper.update(it) }
                }
            } catch (exception: BackendException) {
                Result2.failure(exception)
            }
        }
    }
}

/**
 * Mapping has two steps. A list goes to resolveAll and an ApiModelBase goes to mapResponse, while
 * any other value passes through unchanged. The cast to Unit throws for any non-Unit result, and
 * that error is reported as a FatalError and returned as a failure.
 */
private suspend fun RiderBackendRepository.mapApiResult(result: Result2<Any?>): Result2<Unit> {
    val mapToDomain: Result2<Unit> = when (result) {
        is Result2.Success -> try {
            val data = result.value

            Result2.Success(
                when (data) {
                    is List<*> -> voiRiderDataMapper.resolveAll(data)
                    is ApiModelBase -> voiRiderDataMapper.mapResponse(data)
                    else -> data
                } as Unit
            )
        } catch (exception: Exception) {
            errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("Unit", exception))
            Result2.failure(exception)
        }

        is Result2.Failure -> Result2.failure(result.error)
    }

    // Failures are translated by exceptionsMapper, and JSON syntax errors are reported first. A
    // BackendException thrown anywhere in this block becomes a failure.
    return try {
        when (mapToDomain) {
            is Result2.Success -> Result2.Success(mapToDomain.value)
            is Result2.Failure -> {
                val error = mapToDomain.error as Exception

                if (error is JsonSyntaxException) {
                    errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(exceptionsMapper.map(error))
            }
        }
    } catch (exception: BackendException) {
        Result2.failure(exception)
    }
}
