/*
 * Runs one authorized API call for a bulk receipts download and turns its raw response into a
 * typed Result2. run first checks that authentication data exists. It calls with the stored token
 * unless that token expires within 30 seconds. If the token is missing, about to expire or
 * rejected with NotAuthorizedException, it refreshes the token once under the backend lock and
 * calls again. proceedApiCall runs the call and may add a configured delay, and mapApiResult maps
 * the payload and converts failures into backend exceptions; each attempt's mapped result goes to
 * the result tracker.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.result.Result2
import app.result.errorOrNull
import app.receipts.BulkReceiptsDownload
import app.network.callbacks.Logger2
import app.feature.config.isEnabled
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCall(
    private val backend: RiderBackendRepository,
    private val apiCall: AuthorizeCall
) {
    suspend fun run(): Result2<BulkReceiptsDownload> {
        // A null state means no authentication at all, so no call is made and a non-fatal error is
        // reported instead.
        return if (backend.authenticationData.state != null) {
            val email = backend.authenticationData.email ?: "noemail"
            // The token is read under the same lock that wraps refreshToken below, so this read
            // cannot overlap a refresh done under that lock. The expiry check uses local time
            // minus the server offset plus 30000 ms: with a clock of 100000 and an offset of 2000,
            // it asks whether the token is expired at 128000.
            val readToken = backend.lock.withLock { backend.authenticationData.token }

            // tokens that expire within the next 30 s are refreshed up front
            if (readToken != null && !backend.jwtHelper.isExpired(
                    readToken,
                    backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30000
                )
            ) {
                // token is still valid, we may proceed
                val result = mapApiResult(proceedApiCall(readToken, email))
                backend.resultTracker.track(result)
                // Only an authorization rejection falls through to a refresh; success and every
                // other failure are returned unchanged.
                if (result.errorOrNull() !is NotAuthorizedException) {
                    return result
                }
            }

            // token is missing, about to expire or was rejected, let's try to refresh it
            val refreshed = backend.lock.withLock { backend.refreshToken(readToken) }
            // refreshToken gets the token that was read, which may be null. A failed refresh
            // returns its own error without a second call, and a BackendException thrown during
            // the retry becomes a Failure instead of propagating.
            try {
                when (refreshed) {
                    is Result2.Success -> {
                        val result = mapApiResult(proceedApiCall(refreshed.value, email))
                        backend.resultTracker.track(result)
                        result
                    }
                    is Result2.Failure -> Result2.failure(refreshed.error)
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }
        } else {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            Result2.failure(NotAuthorizedException)
        }
    }

    private suspend fun proceedApiCall(token: String, email: String): Result2<*> {
        // Only the call itself runs in backend.callContext; the rest of this method resumes in the
        // caller's context.
        val response = withContext(backend.callContext) {
            apiCall(backend.api, token, email)
        }
        // optional artificial delay configured for testing
        val networkDelay = backend.features.get().networkDelay.current
        if (networkDelay.isEnabled()) {
            backend.logger.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            // The delay starts after the response has arrived, so it lengthens the wait but never
            // changes the returned result.
            delay(networkDelay.millis)
        }
        return response
    }

    private suspend fun mapApiResult(response: Result2<*>): Result2<BulkReceiptsDownload> {
        val mapped: Result2<BulkReceiptsDownload> = try {
            when (response) {
                is Result2.Success -> {
                    // Lists go through mapList, ApiListModel through mapModel, and anything else
                    // is used as it is; the cast then requires the outcome to be a
                    // BulkReceiptsDownload.
                    val body = try {
                        when (val value = response.value) {
                            is List<*> -> backend.apiModelMapper.mapList(value)
                            is ApiListModel -> backend.apiModelMapper.mapModel(value)
                            else -> value
                        } as BulkReceiptsDownload
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("ApiReceiptsBulkDownloadResponse", e)
                        )
                        // Rethrowing lets the outer catch turn a mapping or cast error into a
                        // Failure after it has been reported as fatal.
                        throw e
                    }
                    Result2.success(body)
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        return try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // JSON syntax errors are also reported as parse failures. Every failure,
                    // including the mapping errors caught above, is then converted by errorMapper
                    // into a backend exception.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("ApiReceiptsBulkDownloadResponse", error)
                        )
                    }
                    Result2.failure(backend.errorMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            // If the conversion itself throws a BackendException, that exception becomes the
            // returned failure.
            Result2.failure(e)
        }
    }
}
