package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.receipts.ReceiptsLayoutData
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

/**
 * Runs one authenticated rider API call. It first tries the stored access token, then refreshes
 * the token under the backend lock when the stored token is missing, close to expiry, or rejected
 * with NotAuthorizedException.
 */
suspend fun ApiCallCoroutine5(
    backend: RiderBackendRepository,
    call: UpdateRequestFunction
): Result2<Any?> {
    val session = backend.authenticationData.session
    // Without a session, neither the call nor a refresh is attempted: a non-fatal error is
    // reported and NotAuthorizedException is returned.
    if (session == null) {
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val email = backend.authenticationData.email ?: "noemail"

    suspend fun proceed(accessToken: String): Result2<Any?> {
        // Only the call itself runs on the backend IO context; the optional delay and the mapping
        // below run on the caller's context.
        val result = withContext(backend.ioCoroutineContext) {
            call.invoke(backend.riderApi, accessToken, email)
        }
        val delayNetworkCall = backend.featuresRegistry.get().delayFeature.value
        // The same feature value serves as the on/off switch through asBoolean and as the duration
        // passed to delay.
        if (delayNetworkCall.asBoolean) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayNetworkCall)
            )
            delay(delayNetworkCall)
        }
        // Map the API model into the domain model; mapping failures are reported and returned as a failure
        return try {
            when (result) {
                is Result2.Success -> {
                    val mappedValue = try {
                        // Lists and ApiModel values go through the mapper, and any other value is
                        // cast unchanged. A value that is not ReceiptsLayoutData throws
                        // ClassCastException, which is reported here like a mapping failure.
                        when (val value = result.value) {
                            is List<*> -> backend.apiModelMapper.mapList(value)
                            is ApiModel -> backend.apiModelMapper.mapModel(value)
                            else -> value
                        } as ReceiptsLayoutData
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("ApiPaymentReceiptsLayout", e)
                        )
                        // After the fatal report, the rethrow reaches the outer catch, so the
                        // caller gets a failure rather than an exception.
                        throw e
                    }
                    Result2.Success(mappedValue)
                }
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }

    fun extractMapped(mappedResult: Result2<Any?>): Result2<Any?> {
        return try {
            when (val mapped = mappedResult) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // Only JSON syntax errors get an extra fatal report; every failure's error is
                    // still translated through exceptionsMapper.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("ApiPaymentReceiptsLayout", error)
                        )
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            // A BackendException thrown inside the try becomes the returned failure instead of
            // propagating.
            Result2.failure(e)
        }
    }

    // Reading under the lock keeps this read from overlapping a refresh that holds the same lock.
    val accessToken = backend.lock.withLock { backend.authenticationData.accessToken }
    if (accessToken != null) {
        // Tokens expiring within the next 30 seconds are treated as already expired
        val nowMs = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis + 30000
        val isExpiredAccessToken = backend.jwtHelper.isExpired(accessToken, nowMs)

        if (!isExpiredAccessToken) {
            val mappedResult = extractMapped(proceed(accessToken))
            backend.networkStateKeeper.onResult(mappedResult)

            // Any result other than an authorization rejection is returned, including other
            // failures; a rejection falls through to the refresh.
            if (mappedResult.getErrorOrNull() !is NotAuthorizedException) {
                return mappedResult
            }
        }
    }

    val result = backend.lock.withLock {
        // The old token, which may be null, is passed to the refresh, and a successful refresh
        // yields the new token string used below.
        RiderBackendRepository.refreshAccessToken(backend, accessToken)
    }
    try {
        when (result) {
            is Result2.Success -> {
                val mappedResult = extractMapped(proceed(result.value as String))
                // networkStateKeeper sees the result of every call that actually ran, on both the
                // first and the retried path.
                backend.networkStateKeeper.onResult(mappedResult)
                return mappedResult
            }
            is Result2.Failure -> return Result2.failure(result.error)
        }
    } catch (e: BackendException) {
        return Result2.failure(e)
    }
}
