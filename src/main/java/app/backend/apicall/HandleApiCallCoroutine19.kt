/*
 * Runs one authenticated API call with token handling. It rejects calls made without a session,
 * reads the access token under the shared token mutex, and calls the API directly if that token is
 * still valid. If the token is missing, expired or rejected as unauthorized, it refreshes the
 * token under the same mutex and calls the API once more. Each response then goes through an
 * optional debug delay, model processing, error mapping and the result observer.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.isEnabled
import app.logging.LogDispatcher
import app.result.Result2
import app.results.errorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallCoroutine19(private val backend: RiderBackendRepository, private val apiCall: ApiRequestBuilderFunction) {
    suspend operator fun invoke(): Result2<Any?> {
        // Calls made without a session are reported and rejected.
        if (backend.authStore.getSession() == null) {
            backend.errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
        // Without a stored email a fixed placeholder is used, so the API call always receives an
        // account id.
        val accountId = backend.authStore.getEmail() ?: "noemail"
        val currentTokenCopy = backend.tokenMutex.withLock { backend.authStore.getAccessToken() }

        // The token is checked at clock time minus the server offset plus 30000 ms, so a token
        // that expires within the next 30 seconds counts as expired. For example, clock 1000000
        // and offset 2000 give a check at 1028000.
        if (currentTokenCopy != null && !backend.jwtHelper.isExpired(currentTokenCopy, backend.clock.currentTimeMillis() - backend.serverTimeSync.getOffsetMillis() + 30000)) {
            val result = proceedApiCall(currentTokenCopy, accountId)
            // A rejected token falls through to a refresh and a single retry.
            if (result.errorOrNull() !is NotAuthorizedException) {
                return result
            }
        }

        // Holding the mutex means calls sharing this backend cannot run refreshes at the same
        // time.
        val refreshResult = backend.tokenMutex.withLock { backend.refreshAccessToken(currentTokenCopy) }
        // Only a BackendException from the retried call becomes a failure here; other exceptions
        // propagate.
        return try {
            when (refreshResult) {
                is Result2.Success -> proceedApiCall(refreshResult.value as String, accountId)
                is Result2.Failure -> Result2.failure(refreshResult.error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun proceedApiCall(accessToken: String, accountId: String): Result2<Any?> {
        val response = withContext(backend.ioCoroutineContext) { apiCall(backend.riderApi, accessToken, accountId) }
        val networkDelay = backend.featuresRegistry.get().networkDelay().value

        // This flag-driven delay runs after the response arrives and before mapping.
        if (networkDelay.isEnabled()) {
            backend.logDispatcher.log(
                logLevel = LogDispatcher.Level.WARN,
                logName = "Network Delay",
                    message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    metadata = mapOf("delay" to networkDelay.millis),
            )
            delay(networkDelay.millis)
        }

        val mapped: Result2<Any?> = try {
            when (response) {
                is Result2.Success -> {
                    // Lists and ApiModel values go through the response processor, and other
                    // values pass unchanged. A result that is not Unit fails the cast.
                    val body = try {
                        when (val value = response.value) {
                            is List<*> -> backend.responseProcessor.processList(value)
                            is ApiModel -> backend.responseProcessor.process(value)
                            else -> value
                        } as Unit
                    } catch (e: Exception) {
                        // The error is reported as fatal and then rethrown, so the outer catch
                        // turns it into a failure result.
                        backend.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                    Result2.Success(body)
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val result: Result2<Any?> = try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // Only JSON syntax errors are reported as parse failures, but every failure is
                    // passed through the error mapper.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    Result2.failure(backend.errorMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // The observer receives both successes and mapped failures before the result is returned.
        backend.apiResultObserver.onResult(result)
        return result
    }
}
