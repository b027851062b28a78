/*
 * Runs one backend call with the stored access token and returns its mapped result. Calls without
 * credentials are rejected at once. Otherwise the call is sent with the current token if that
 * token is not about to expire. If the token is missing or near expiry, or the call comes back
 * unauthorized, the token is refreshed under the shared lock and the call is sent once more. Each
 * attempt runs the call on the IO context and may wait for a configured delay. It then maps the
 * response through sessionStore, converts any failure through exceptionsMapper, and reports the
 * outcome to networkStateKeeper.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.feedback.FeedbackTag
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun VoiRetrofitBackend.handleApiCall(
    apiCall: EndRideApiCall,
): Result2<Any> {
    // Without credentials no request is made: a non-fatal error is reported and
    // NotAuthorizedException is returned.
    if (this.authenticationData.getCredentials() == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // The same user id, or the literal fallback when no email is stored, is passed to both
    // attempts.
    val prevUserId = this.authenticationData.getEmail() ?: "noemail"

    // The token is read under the lock that also guards the refresh below, so it is not read while
    // a refresh is replacing it.
    val prevToken = lock.withLock {
        this.authenticationData.getToken()
    }

    // Expiry is checked against the server-adjusted time plus 30 seconds. For example, a clock of
    // 1,000,000 ms and an offset of 2,000 give a check time of 1,028,000, so a token expiring
    // within the next 30 seconds counts as invalid. A null token is also invalid.
    val isTokenValid =
        prevToken != null &&
            !jwtHelper.isExpired(prevToken, clock.currentTimeMillis() - serverTimeSync.getOffset() + 30000)

    // When this is false, the first attempt is skipped entirely and control goes straight to the
    // refresh with prevToken.
    if (isTokenValid) {
        val callResult =
            withContext(ioCoroutineContext) {
                apiCall(
                    riderApi,
                    prevToken,
                    prevUserId,
                )
            }

        // The delay feature value is cast to Milliseconds; any other value type throws here,
        // outside every catch.
        val feature =
            (featuresRegistry.get().getDelayFeature().value as FeatureRegistry.Milliseconds).millis

        // The delay runs after the response has arrived and before mapping, so it lengthens the
        // whole call by that many milliseconds.
        if (asBoolean(FeatureRegistry.Milliseconds(feature))) {
            logDispatcher.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to feature),
            )
            kotlinx.coroutines.delay(feature)
        }

        val mapped: Result2<Any> =
            when (callResult) {
                is Result2.Failure -> Result2.failure(callResult.error)
                is Result2.Success -> {
                    try {
                        val models = callResult.value
                        // A list is resolved as a whole, a single ApiModelBase is mapped on its
                        // own, and any other value passes through unchanged.
                        val mappedResponse: Any? =
                            when (models) {
                                is List<*> -> sessionStore.resolveAll(models)
                                is ApiModelBase -> sessionStore.mapResponse(models)
                                else -> models
                            }

                        Result2.Success(mappedResponse as List<FeedbackTag>)
                    } catch (e: Exception) {
                        // Any exception raised while mapping or casting is reported as fatal and
                        // becomes a failed result rather than propagating.
                        errorsDispatcher.report(
                            FatalError.FailedToMapApiModel("ApiFeedbackTags", e),
                        )
                        Result2.failure(e)
                    }
                }
            }

        val result2 =
            try {
                when (mapped) {
                    is Result2.Success -> Result2.success(mapped.value)
                    is Result2.Failure -> {
                        val error = mapped.error
                        // JSON syntax errors get an extra fatal parse report before every error is
                        // translated by exceptionsMapper.
                        if (error is JsonSyntaxException) {
                            errorsDispatcher.report(
                                FatalError.FailedToParseApiModel("ApiFeedbackTags", error),
                            )
                        }
                        Result2.failure(exceptionsMapper.map(error))
                    }
                }
            } catch (
                @Suppress("TooGenericExceptionCaught")
                e: Throwable,
            ) {
                // Only a BackendException thrown during translation becomes a failure; anything
                // else reaches the caller.
                if (e is BackendException) {
                    Result2.failure(e)
                } else {
                    throw e
                }
            }

        // The outcome is reported before the retry decision, so an unauthorized first attempt is
        // recorded as well.
        networkStateKeeper.report(result2)

        // An unauthorized response falls through to refreshing the token and retrying
        if ((result2 as? Result2.Failure)?.error !is NotAuthorizedException) {
            return result2
        }
    }

    // Only the token refresh runs under the lock
    val newToken =
        lock.withLock {
            // prevToken may be null here when no token was stored.
            refreshAccessToken(prevToken)
        }

    return try {
        // A failed refresh is returned as is, with no second call and no report to
        // networkStateKeeper.
        when (newToken) {
            is Result2.Failure ->
                Result2.failure(
                    newToken.error,
                )
            is Result2.Success -> {
                val callResult =
                    withContext(ioCoroutineContext) {
                        // The second attempt repeats the first one's steps with the refreshed
                        // token, and its result is returned without any further retry.
                        apiCall(
                            riderApi,
                            newToken.value,
                            prevUserId,
                        )
                    }

                val feature =
                    (featuresRegistry.get().getDelayFeature().value as FeatureRegistry.Milliseconds).millis

                if (asBoolean(FeatureRegistry.Milliseconds(feature))) {
                    logDispatcher.log(
                        LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to feature),
                    )
                    kotlinx.coroutines.delay(feature)
                }

                val mapped: Result2<Any> =
                    when (callResult) {
                        is Result2.Failure -> Result2.failure(callResult.error)
                        is Result2.Success -> {
                            try {
                                val models = callResult.value
                                val mappedResponse: Any? =
                                    when (models) {
                                        is List<*> -> sessionStore.resolveAll(models)
                                        is ApiModelBase -> sessionStore.mapResponse(models)
                                        else -> models
                                    }

                                Result2.Success(mappedResponse as List<FeedbackTag>)
                            } catch (e: Exception) {
                                errorsDispatcher.report(
                                    FatalError.FailedToMapApiModel("ApiFeedbackTags", e),
                                )
                                Result2.failure(e)
                            }
                        }
                    }

                val result2 =
                    try {
                        when (mapped) {
                            is Result2.Success -> Result2.success(mapped.value)
                            is Result2.Failure -> {
                                val error = mapped.error
                                if (error is JsonSyntaxException) {
                                    errorsDispatcher.report(
                                        FatalError.FailedToParseApiModel("ApiFeedbackTags", error),
                                    )
                                }
                                Result2.failure(exceptionsMapper.map(error))
                            }
                        }
                    } catch (
                        @Suppress("TooGenericExceptionCaught")
                        e: Throwable,
                    ) {
                        if (e is BackendException) {
                            Result2.failure(e)
                        } else {
                            throw e
                        }
                    }

                networkStateKeeper.report(result2)
                result2
            }
        }
    } catch (
        @Suppress("TooGenericExceptionCaught")
        e: Throwable,
    ) {
        // This catch spans the whole refresh branch, so a BackendException thrown by the second
        // call itself also becomes a failure, unlike on the first attempt.
        if (e is BackendException) {
            Result2.failure(e)
        } else {
            throw e
        }
    }
}
