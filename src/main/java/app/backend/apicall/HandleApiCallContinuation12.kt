/*
 * Runs one authenticated backend call that yields a parking configuration, and returns the outcome
 * as a Result2 instead of throwing for the errors it handles. It first requires a session, then
 * reads the access token under the shared lock. If that token is not expired against
 * server-adjusted time, it makes the call on the IO context, applies an optional feature-flag
 * delay, maps the raw value through sessionStore and normalizes failures through exceptionsMapper.
 * A missing token, an expired token or a NotAuthorizedException result falls through to one token
 * refresh under the same lock, followed by one retry with the new token.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.ApiParkingConfigurationResponse
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.parking.flow.model.ParkingConfigurationResult
import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun VoiRetrofitBackend.handleApiCall(
    apiCall: CoordinatesCall,
): Result2<ParkingConfigurationResult> {
    // Without a session there is no token read and no network call: the failure is reported as
    // non-fatal and returned straight away.
    if (authenticationData.getSession() == null) {
        val result = Result2.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return result
    }
    // A missing email is replaced with a placeholder, so apiCall always receives a non-null
    // string.
    val email = authenticationData.getEmail() ?: "noemail"
    // The same lock guards the token read and refreshAccessToken, so a read cannot interleave with
    // a refresh. The finally block releases the lock even if the read throws.
    lock.lock()
    val token = try {
        authenticationData.getAccessToken()
    } finally {
        lock.unlock()
    }
    if (token != null) {
        // Expiry is checked 30 seconds ahead of the server-adjusted time.
        val riderTimeWithOffset = clock.currentTimeMillis() - serverTimeSync.currentOffset() + 30_000L
        val tokenExpired = jwtHelper.isExpired(token, riderTimeWithOffset)
        if (!tokenExpired) {
            val backendResult = withContext(ioCoroutineContext) {
                apiCall(riderApi, token, email)
            }
            // The delay setting is read again on every attempt, so changing the feature takes
            // effect on the next call.
            val delayMillis =
                (featuresRegistry.get().getNetworkDelayFeature().value as FeatureRegistry.Milliseconds).millis
            // The log entry and the suspension happen only when the configured Milliseconds value
            // converts to true through asBoolean.
            if (FeatureRegistry.Milliseconds(millis = delayMillis).asBoolean()) {
                logDispatcher.log(
                    Logger2.Level.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delayMillis)
                )
                delay(delayMillis)
            }
            val remapped: Result2<ParkingConfigurationResult> = try {
                when (backendResult) {
                    is Result2.Success<*> -> {
                        val value = backendResult.value
                        // A list is resolved as a whole, an ApiModelBase is mapped as one
                        // response, and any other value passes through unchanged before the cast.
                        // A mapping or cast failure is reported as fatal and rethrown, and the
                        // catch below turns it into a failed Result2.
                        val mapped = try {
                            when (value) {
                                is List<*> -> sessionStore.resolveAll(value)
                                is ApiModelBase<*> -> sessionStore.mapResponse(value)
                                else -> value
                            } as ParkingConfigurationResult
                        } catch (e: Exception) {
                            errorsDispatcher.reportFatal(
                                FatalError.FailedToMapApiModel(
                                    ApiParkingConfigurationResponse::class.java.simpleName,
                                    e
                                )
                            )
                            throw e
                        }
                        Result2.Success(mapped)
                    }
                    is Result2.Failure -> Result2.failure(backendResult.error)
                }
            } catch (e: Exception) {
                Result2.failure(e)
            }
            val result2: Result2<ParkingConfigurationResult> = try {
                when (remapped) {
                    is Result2.Success -> Result2.Success(remapped.value)
                    is Result2.Failure -> {
                        // A JSON syntax error gets an extra fatal parse report. Every failure,
                        // including that one, is then converted by exceptionsMapper, and a
                        // BackendException thrown during this step becomes the failure itself.
                        val error = remapped.error as Exception
                        if (error is JsonSyntaxException) {
                            errorsDispatcher.reportFatal(
                                FatalError.FailedToParseApiModel(
                                    ApiParkingConfigurationResponse::class.java.simpleName,
                                    error
                                )
                            )
                        }
                        Result2.failure(exceptionsMapper.map(error))
                    }
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }
            // The network state keeper sees every completed attempt, including an unauthorized one
            // that is about to be retried.
            networkStateKeeper.onResult(result2)
            // Any outcome other than a NotAuthorizedException failure returns here. An
            // unauthorized failure continues to the refresh below.
            if (UiHelpers.getErrorOrNull(result2) !is NotAuthorizedException) {
                return result2
            }
        }
    }
    // No usable token or the call was rejected as unauthorized: refresh the token and retry once.
    lock.lock()
    val refreshResult = try {
        // The old token is passed in, and it is null when none was stored.
        refreshAccessToken(token)
    } finally {
        lock.unlock()
    }
    try {
        // If the refresh fails, its error is returned and no retry is made. On success the value
        // is taken as the new token string.
        val newToken = when (refreshResult) {
            is Result2.Success<*> -> refreshResult.value as String
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }
        // The retry repeats the steps of the first attempt. Its result is returned even if it is
        // unauthorized again, so at most two calls are made.
        val backendResult = withContext(ioCoroutineContext) {
            apiCall(riderApi, newToken, email)
        }
        val delayMillis =
            (featuresRegistry.get().getNetworkDelayFeature().value as FeatureRegistry.Milliseconds).millis
        if (FeatureRegistry.Milliseconds(millis = delayMillis).asBoolean()) {
            logDispatcher.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis)
            )
            delay(delayMillis)
        }
        val remapped: Result2<ParkingConfigurationResult> = try {
            when (backendResult) {
                is Result2.Success<*> -> {
                    val value = backendResult.value
                    val mapped = try {
                        when (value) {
                            is List<*> -> sessionStore.resolveAll(value)
                            is ApiModelBase<*> -> sessionStore.mapResponse(value)
                            else -> value
                        } as ParkingConfigurationResult
                    } catch (e: Exception) {
                        errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel(
                                ApiParkingConfigurationResponse::class.java.simpleName,
                                e
                            )
                        )
                        throw e
                    }
                    Result2.Success(mapped)
                }
                is Result2.Failure -> Result2.failure(backendResult.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val result2: Result2<ParkingConfigurationResult> = try {
            when (remapped) {
                is Result2.Success -> Result2.Success(remapped.value)
                is Result2.Failure -> {
                    val error = remapped.error as Exception
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(
                                ApiParkingConfigurationResponse::class.java.simpleName,
                                error
                            )
                        )
                    }
                    Result2.failure(exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        networkStateKeeper.onResult(result2)
        return result2
    } catch (e: BackendException) {
        return Result2.failure(e)
    }
}
