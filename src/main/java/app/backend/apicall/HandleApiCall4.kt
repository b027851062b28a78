/*
 * Runs one authenticated rider API call and reduces its outcome to a Result2<Unit>, refreshing the
 * access token at most once. handleApiCall first requires a session, then reuses the stored token
 * if it still looks unexpired. That token drives a call on ioCoroutineContext, an optional
 * feature-flag delay, response mapping through sessionStore and error translation through
 * exceptionsMapper. If the stored token is unusable or that attempt fails with
 * NotAuthorizedException, refreshAccessToken runs under the shared lock and the same pipeline runs
 * again with the new token.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun VoiRetrofitBackend.handleApiCall(
    apiCall: RiderApi.(String, String) -> Result2<*>
): Result2<Unit> {
    // Without a session the API is never called; a non-fatal NotAuthenticatedApiCall is reported
    // and NotAuthorizedException is returned.
    val session = authenticationData.getSession()
    if (session == null) {
        return Result2.failure(NotAuthorizedException).also {
            errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        }
    } else {
        // A missing email falls back to the literal "noemail", which is passed as the call's
        // second argument.
        val email = authenticationData.getEmail() ?: "noemail"
        // The token is read under the same lock that guards refreshAccessToken below, so a read
        // cannot interleave with a refresh.
        val token1 = lock.withLock { authenticationData.getToken() }

        val isValid1 = if (token1 != null) {
            val skewMillis1 = 30000
            // Expiry is checked against local clock minus server offset plus 30000 ms; e.g. clock
            // 1,000,000 and offset 5,000 give 1,025,000, so a token expiring within the next 30 s
            // counts as invalid and skips straight to refresh.
            val time1 = clock.currentTimeMillis() - serverTimeSync.offsetMillis() + skewMillis1.toLong()
            !jwtHelper.isExpired(token1, time1)
        } else false
        val result = if (isValid1) {
            // Reuse the valid token; only a NotAuthorizedException falls through to refreshing it below
            val token = token1!!
            val result1 = withContext(ioCoroutineContext) {
                riderApi.apiCall(token, email)
            }
            // This cast requires networkDelay() to hold a DurationValue; any other kind of value
            // throws ClassCastException here.
            val delayMillis = (featuresRegistryProvider.get().latest().networkDelay() as FeatureValue.DurationValue).duration
            // The delay applies only when asBoolean() on the duration is true; the same duration
            // is logged and then waited before mapping.
            if (FeatureValue.DurationValue(delayMillis).asBoolean()) {
                logDispatcher.log(
                    Logger2.Level.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delayMillis)
                )
                delay(delayMillis)
            }
            val mapped: Result2<Unit> = try {
                when (result1) {
                    is Result2.Success -> {
                        val value = result1.value
                        val unit = try {
                            // Lists go to mapResponses, ApiResponse to mapResponse, and other
                            // values pass unchanged. The outcome is then cast to Unit, so any
                            // non-Unit result throws, is reported as FailedToMapApiModel and is
                            // rethrown into the catch below, becoming a failure.
                            when (value) {
                                is List<*> -> sessionStore.mapResponses(value)
                                is ApiResponse -> sessionStore.mapResponse(value)
                                else -> value
                            } as Unit
                        } catch (t: Exception) {
                            errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", t))
                            throw t
                        }
                        Result2.success(unit)
                    }
                    is Result2.Failure -> Result2.failure(result1.error)
                }
            } catch (t: Exception) {
                Result2.failure(t)
            }
            val result2: Result2<Unit> = try {
                when (mapped) {
                    is Result2.Success -> Result2.success(mapped.value)
                    is Result2.Failure -> {
                        // JsonSyntaxException is additionally reported as a fatal parse failure.
                        // Every failure is then passed through exceptionsMapper.map, and a
                        // BackendException thrown by that mapping becomes the failure itself.
                        val t = mapped.error as Exception
                        if (t is JsonSyntaxException) {
                            errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", t))
                        }
                        Result2.failure(exceptionsMapper.map(t))
                    }
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }
            // networkStateKeeper sees every first-attempt outcome, including the
            // NotAuthorizedException that then triggers a refresh.
            networkStateKeeper.onResult(result2)
            // Null here means a retry with a refreshed token is needed, whether the token was
            // rejected or never valid.
            if (result2.getErrorOrNull() is NotAuthorizedException) null else result2
        } else null

        val resultAfterMappingToTokenErrorAndLoggingError = result ?: run {
            // The refresh receives token1 as read earlier, which may be null or expired.
            val tokenResult = lock.withLock { refreshAccessToken(token1) }
            try {
                val token = when (tokenResult) {
                    is Result2.Success -> tokenResult.value
                    is Result2.Failure -> return Result2.failure(tokenResult.error)
                }
                // On the second attempt a NotAuthorizedException is returned as is; there is no
                // further refresh.
                val result1 = withContext(ioCoroutineContext) {
                    riderApi.apiCall(token, email)
                }
                val delayMillis = (featuresRegistryProvider.get().latest().networkDelay() as FeatureValue.DurationValue).duration
                if (FeatureValue.DurationValue(delayMillis).asBoolean()) {
                    logDispatcher.log(
                        Logger2.Level.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to delayMillis)
                    )
                    delay(delayMillis)
                }
                val mapped: Result2<Unit> = try {
                    when (result1) {
                        is Result2.Success -> {
                            val res = result1.value
                            val unit = try {
                                when (res) {
                                    is List<*> -> sessionStore.mapResponses(res)
                                    is ApiResponse -> sessionStore.mapResponse(res)
                                    else -> res
                                } as Unit
                            } catch (t: Exception) {
                                errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", t))
                                throw t
                            }
                            Result2.success(unit)
                        }
                        is Result2.Failure -> Result2.failure(result1.error)
                    }
                } catch (t: Exception) {
                    Result2.failure(t)
                }
                val result2: Result2<Unit> = try {
                    when (mapped) {
                        is Result2.Success -> Result2.success(mapped.value)
                        is Result2.Failure -> {
                            val t = mapped.error as Exception
                            if (t is JsonSyntaxException) {
                                errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", t))
                            }
                            Result2.failure(exceptionsMapper.map(t))
                        }
                    }
                } catch (e: BackendException) {
                    Result2.failure(e)
                }
                networkStateKeeper.onResult(result2)
                result2
            } catch (e: BackendException) {
                Result2.failure(e)
            }
        }

        return resultAfterMappingToTokenErrorAndLoggingError
    }
}
