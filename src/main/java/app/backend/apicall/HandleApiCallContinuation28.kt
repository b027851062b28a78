/*
 * Runs an authenticated backend call, retries it once after a token refresh, then maps and records
 * the result. handleApiCall checks the session and reads the access token under the shared lock. A
 * token that expires within 30 seconds of server-adjusted time counts as unusable. An unusable
 * token, or a NotAuthorizedException from the first attempt, triggers refreshAccessToken under the
 * same lock and one more call. Every call runs on the IO context, then waits for the optional
 * feature-flag delay, then passes through mapResult.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.Milliseconds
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

suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiCallOrBindingRender): Result2<Unit> {
    // Without a session the API is never called: the attempt is reported as non-fatal and fails
    // with NotAuthorizedException.
    val rawResult = if (authenticationData.session == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        Result2.failure(NotAuthorizedException)
    } else {
        val callerEmail = authenticationData.email ?: "noemail"
        val token = lock.withLock { authenticationData.accessToken() }
        // Expiry is checked against server time, which is local millis minus the sync offset, plus
        // a 30 s margin. For example, a token that expires 20 s from now already counts as expired
        // and goes straight to refresh.
        val validToken = token?.takeUnless { jwtHelper.isExpired(it, clock.currentTimeMillis() - serverTimeSync.offset() + EXPIRATION_OFFSET) }
        validToken?.let { validAccessToken ->
            val firstAttempt = withContext(ioCoroutineContext) { apiCall.invoke(riderApi, validAccessToken, callerEmail)
            }
            delayIfNeeded()
            val mapped = mapResult(firstAttempt)
            when {
                // Any result other than a NotAuthorizedException failure, whether success or
                // another error, is returned unchanged. Only authorization failures get a refresh
                // and a single retry.
                UiHelpers.getErrorOrNull(mapped) !is NotAuthorizedException -> mapped
                else -> {
                    // Refreshing under the lock serializes it with token reads by other callers.
                    // If the refresh fails, its error is returned at once without a retry.
                    val refreshResult = lock.withLock { refreshAccessToken(token) }
                    when (refreshResult) {
                        is Result2.Success -> try {
                            withContext(ioCoroutineContext) { apiCall.invoke(riderApi, refreshResult.value, callerEmail)
                            }.let { refreshed -> delayIfNeeded()
                                mapResult(refreshed)
                            }
                        } catch (e: BackendException) {
                            // A BackendException thrown while retrying becomes a failed result
                            // instead of propagating to the caller.
                            Result2.failure(e)
                        }
                        is Result2.Failure -> return Result2.failure(refreshResult.error)
                    }
                }
            }
        // No usable token: refresh it and retry with the new one
        } ?: lock.withLock { refreshAccessToken(token) }.let { refresh2 ->
            when (refresh2) {
                is Result2.Success -> try {
                    withContext(ioCoroutineContext) { apiCall.invoke(riderApi, refresh2.value, callerEmail)
                    }.let { firstAttempt2 -> delayIfNeeded()
                        mapResult(firstAttempt2)
                    }
                } catch (e: BackendException) {
                    // The same conversion applies to the call made after refreshing an unusable
                    // token.
                    Result2.failure(e)
                }
                is Result2.Failure -> return Result2.failure(refresh2.error)
            }
        }
    }
    return rawResult
}

private suspend fun RiderBackendRepository.delayIfNeeded() {
    // The flag value is cast to Milliseconds, so a value of another type throws here. The wait
    // happens only when asBoolean() on it is true.
    val delay = (featuresRegistry.get().delayFeature().value() as Milliseconds).millis
    if (Milliseconds(delay).asBoolean()) {
        logger.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to delay))
        kotlinx.coroutines.delay(delay)
    }
}

/**
 * In the first stage, List and ApiModelBase payloads go through apiModelMapper. Any exception
 * there is reported as fatal and becomes a failure.
 */
private suspend fun RiderBackendRepository.mapResult(result: Result2<*>): Result2<Unit> {
    val mappedResult = try {
        when (result) {
            is Result2.Success -> when (result.value) {
                is List<*> -> Result2.Success(apiModelMapper.mapList(result.value as List<ApiModelBase>) as Unit)
                is ApiModelBase -> Result2.Success(apiModelMapper.mapModel(result.value as ApiModelBase) as Unit)
                else -> Result2.Success(result.value as Unit)
            }
            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (e: Exception) {
        errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
        Result2.failure(e)
    }
    val finalResult = try {
        when (mappedResult) {
            is Result2.Success -> mappedResult
            is Result2.Failure -> {
                // JSON syntax errors are reported as fatal. Every failure is then translated by
                // exceptionsMapper, and a BackendException thrown during that translation becomes
                // the failure itself.
                if (mappedResult.error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", mappedResult.error as JsonSyntaxException))
                }
                Result2.failure(exceptionsMapper.map(mappedResult.error as Exception))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // Each outcome, success or failure, updates networkStateKeeper before it is returned.
    networkStateKeeper.update(finalResult)
    return finalResult
}

/**
 * A 30,000 ms margin, so tokens close to expiry are refreshed ahead of time.
 */
private const val EXPIRATION_OFFSET = 30 * 1000L
