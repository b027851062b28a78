/*
 * Runs an authenticated API call that yields a rides-history page, refreshing the access token and
 * retrying once when the token is missing, about to expire or rejected as unauthorized. invoke
 * reads the current token under the backend lock and tries proceedWithToken; otherwise it falls to
 * refreshAccessToken, which refreshes under that same lock and repeats the call with the new
 * token. Both paths apply an optional configured delay, convert the raw result through
 * mapResponse, and report the mapped result to the backend's result listener before returning it.
 */
package app.backend.apicall

import app.backend.apicall.ApiModelBase
import app.dispatch2.errorOrNull
import app.feature.config.Milliseconds
import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.RidesHistoryPage
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallContinuation33(private val backend: VoiRetrofitBackend, private val apiCall: IntArgApiCall) {

    suspend operator fun invoke(): Result2<RidesHistoryPage> {
        // Without a refresh token neither path can succeed, so the call fails at once with
        // NotAuthorizedException and makes no network request.
        if (backend.authenticationData.refreshToken == null) {
            val exception = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.log(NonFatalError.NotAuthenticatedApiCall)
            return exception
        }

        val email = backend.authenticationData.email ?: "noemail"

        // Reading under the lock that also guards the refresh keeps this read from overlapping a
        // refresh in progress.
        val token = backend.lock.withLock {
            backend.authenticationData.accessToken
        }

        if (token != null) {
            // Adding 30000 makes a token that expires within that margin of the offset-adjusted
            // clock count as expired; with a clock of 1,000,000 and an offset of 2,000, isExpired
            // is checked against 1,028,000.
            val elapsedRealtime = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30000
            val isExpired = backend.jwtHelper.isExpired(token, elapsedRealtime)

            if (!isExpired) {
                val result = proceedWithToken(token, email)
                // An unauthorized response falls through to a token refresh and a retry
                if (result.errorOrNull() !is NotAuthorizedException) {
                    return result
                }
            }
        }

        // Reached with no token, an expired token, or an unauthorized response; the old token,
        // possibly null, is passed on to the backend's refresh.
        return refreshAccessToken(backend, token, email)
    }

    private suspend fun proceedWithToken(token: String, email: String): Result2<RidesHistoryPage> {
        val result = withContext(backend.ioCoroutineContext) {
            ProceedApiCallFirst(apiCall, backend, token, email).run()
        }
        val millis = (backend.featuresRegistry.get().networkDelay.value as Milliseconds).millis
        // The delay only runs when the configured value is enabled, and it comes after the call
        // has finished but before mapping.
        if (Milliseconds(millis).isEnabled()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to millis)
            )
            delay(millis)
        }

        val mapped = mapResponse(result)
        // The listener gets every mapped result, including failures, before the caller does.
        backend.apiResultListener.onResult(mapped)
        return mapped
    }

    private suspend fun refreshAccessToken(backend: VoiRetrofitBackend, token: String?, email: String): Result2<RidesHistoryPage> {
        val refreshed = backend.lock.withLock {
            backend.refreshAccessToken(token)
        }

        return try {
            val newToken = when (refreshed) {
                is Result2.Success -> refreshed.value
                is Result2.Failure -> return Result2.failure(refreshed.error)
            }
            val result = withContext(backend.ioCoroutineContext) {
                ProceedApiCallSecond(apiCall, backend, newToken, email).run()
            }
            val millis = (backend.featuresRegistry.get().networkDelay.value as Milliseconds).millis
            if (Milliseconds(millis).isEnabled()) {
                backend.logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to millis)
                )
                delay(millis)
            }

            val mapped = mapResponse(result)
            backend.apiResultListener.onResult(mapped)
            mapped
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun mapResponse(result: Result2<Any>): Result2<RidesHistoryPage> {
        // First stage turns a raw success into a page; the second stage converts any failure into
        // a backend exception.
        val page: Result2<RidesHistoryPage> = when (result) {
            is Result2.Success -> try {
                try {
                    var value: Any? = result.value
                    // A list goes through mapApiModels and a single ApiModelBase through
                    // mapApiModel; any other value reaches the cast unchanged.
                    if (value is List<*>) {
                        value = backend.dataMapper.mapApiModels(value)
                    } else if (value is ApiModelBase) {
                        value = backend.dataMapper.mapApiModel(value)
                    }
                    Result2.Success(value as RidesHistoryPage)
                } catch (e: Exception) {
                    backend.errorsDispatcher.logFatal(FatalError.FailedToMapApiModel("ApiRidesHistoryPage", e))
                    throw e
                }
            } catch (e: Exception) {
                Result2.failure(e)
            }
            is Result2.Failure -> Result2.failure(result.error)
        }

        return try {
            when (page) {
                is Result2.Success -> Result2.Success(page.value)
                is Result2.Failure -> {
                    val error = page.error as Exception
                    if (error is JsonSyntaxException) {
                        // JSON syntax errors are additionally logged as fatal parse failures
                        // before being mapped.
                        backend.errorsDispatcher.logFatal(FatalError.FailedToParseApiModel("ApiRidesHistoryPage", error))
                    }
                    // If the mapper itself throws a BackendException, the catch below returns it
                    // as the failure.
                    Result2.failure(backend.backendExceptionMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /**
     * Invokes the call against the rider API with the given token and email; the body is the same
     * as ProceedApiCallSecond.
     */
    class ProceedApiCallFirst(private val call: IntArgApiCall, private val backend: VoiRetrofitBackend, private val token: String, private val email: String) {
        suspend fun run(): Result2<Any> {
            return call.invoke(backend.riderApi, token, email)
        }
    }

    class ProceedApiCallSecond(private val call: IntArgApiCall, private val backend: VoiRetrofitBackend, private val token: String, private val email: String) {
        suspend fun run(): Result2<Any> {
            return call.invoke(backend.riderApi, token, email)
        }
    }
}
