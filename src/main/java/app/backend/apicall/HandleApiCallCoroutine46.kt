/*
 * Runs one authenticated rider API call, refreshing the access token when needed and normalising
 * the outcome. With no stored user it reports a non-fatal error and fails with
 * NotAuthorizedException; otherwise it reads the token under the backend lock and refreshes first
 * if the token is missing or near expiry. A call with a still-valid token that maps to
 * NotAuthorizedException triggers one refresh and one retry. Each network attempt runs on the IO
 * context, then goes through the optional configured delay and mapApiResult, and its result is
 * recorded in the network state keeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.dispatch2.UiHelpers
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HandleApiCallCoroutine46(
    private val backend: VoiRetrofitBackend,
    private val apiCall: ApiCall2,
) {
    suspend operator fun invoke(): Result2<Any?> {
        if (backend.authenticationData.user == null) {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.Failure(NotAuthorizedException)
        }

        // A missing email is sent to the call as the literal fallback string.
        val email = backend.authenticationData.email ?: "noemail"
        val token = backend.lock.withLock { backend.authenticationData.accessToken }

        // Expiry is checked 30 seconds ahead of the offset-corrected current time
        if (token == null || backend.jwtHelper.isExpired(token, backend.clock.currentTimeMillis() - backend.timeOffsetProvider.offsetMillis() + 30000)) {
            // Refresh runs under the same lock as the token read, so concurrent callers serialise
            // here. Example: clock 1,000,000 ms and offset 5,000 ms give a check time of 1,025,000
            // ms, so a token expiring before that counts as expired.
            val refreshResult = backend.lock.withLock { backend.refreshAccessToken(token) }
            when (refreshResult) {
                is Result2.Failure -> return refreshResult
                is Result2.Success -> {
                    return try {
                        // The refreshed token is the success value; if it is not a String, the
                        // cast throws.
                        val refreshedToken = refreshResult.value as String
                        val response = withContext(backend.ioCoroutineContext) {
                            apiCall(backend.riderApi, refreshedToken, email)
                        }
                        applyNetworkDelay()
                        val result = mapApiResult(response)
                        backend.networkStateKeeper.update(result)
                        result
                    } catch (e: BackendException) {
                        Result2.Failure(e)
                    }
                }
            }
        }

        // Here the token is non-null, because a null token always returns from the refresh branch
        // above.
        val response = withContext(backend.ioCoroutineContext) {
            apiCall(backend.riderApi, token, email)
        }
        applyNetworkDelay()
        val apiResult = mapApiResult(response)
        backend.networkStateKeeper.update(apiResult)

        // The retry happens at most once, and its result is returned whatever it is.
        if (UiHelpers.getErrorOrNull(apiResult) is NotAuthorizedException) {
            // The stale token is passed to the refresh so it can tell which token was rejected.
            val refreshResult = backend.lock.withLock { backend.refreshAccessToken(token) }
            when (refreshResult) {
                is Result2.Failure -> return Result2.Failure(refreshResult.error)
                is Result2.Success -> {
                    return try {
                        val retryToken = refreshResult.value as String
                        val retryResponse = withContext(backend.ioCoroutineContext) {
                            apiCall(backend.riderApi, retryToken, email)
                        }
                        applyNetworkDelay()
                        val retryResult = mapApiResult(retryResponse)
                        backend.networkStateKeeper.update(retryResult)
                        retryResult
                    } catch (e: BackendException) {
                        Result2.Failure(e)
                    }
                }
            }
        }
        return apiResult
    }

    // Applies the artificial network delay configured in the feature settings, if any
    private suspend fun applyNetworkDelay() {
        // The feature value is assumed to be a LongValue; any other type makes this cast throw.
        val networkDelay = (backend.featureRegistry.get().networkDelay.value as FeatureValue.LongValue).value
        // asBoolean on the rewrapped value decides whether the warning and the delay happen.
        if (FeatureValue.LongValue(networkDelay).asBoolean()) {
            backend.logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay),
            )
            delay(networkDelay)
        }
    }

    /**
     * Works in two stages: first it converts success values, turning any conversion error into a
     * Failure; then it passes every failure through the exceptions mapper.
     */
    private suspend fun mapApiResult(result: Result2<Any?>): Result2<Any?> {
        var mapped = try {
            when (result) {
                is Result2.Failure -> result
                is Result2.Success -> {
                    val value: String = try {
                        // Lists are resolved through the session store, single models are mapped,
                        // and other values pass through; the result must be a String.
                        when (val v = result.value) {
                            is List<*> -> backend.sessionStore.resolveAll(v as List<ApiListModel>)
                            is ApiListModel -> backend.sessionStore.mapResponse(v)
                            else -> v
                        } as String
                    } catch (e: Exception) {
                        backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiIdVerificationUri", e))
                        // The error is rethrown after reporting, so the outer catch turns it into
                        // a Failure.
                        throw e
                    }
                    Result2.Success(value)
                }
            }
        } catch (e: Exception) {
            Result2.Failure(e)
        }

        return try {
            when (mapped) {
                is Result2.Failure -> {
                    val err = mapped.error as Exception
                    // JSON syntax errors are also reported as parse failures before the error is
                    // mapped.
                    if (err is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiIdVerificationUri", err))
                    }
                    Result2.Failure(backend.exceptionsMapper.map(err))
                }
                else -> mapped
            }
        } catch (e: BackendException) {
            // A BackendException thrown while mapping the error becomes the returned Failure.
            Result2.Failure(e)
        }
    }
}
