/*
 * Runs one authenticated backend call with at most one retry. It first requires a signed-in user
 * and reads the cached access token under the repository lock. If that token is usable, the call
 * runs on the IO context, its value is mapped through the session store and its error through the
 * exceptions mapper, and the outcome goes to the network state keeper. If the token was missing or
 * expiring, or the first call ended in NotAuthorizedException, the token is refreshed under the
 * same lock and the call runs once more through the same pipeline.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun handleApiCall(backend: RiderBackendRepository, apiCall: BackendCallAdapter): Result2<Unit> {
    // With no current user the call never runs; a non-fatal error is reported and
    // NotAuthorizedException is returned.
    val email = if (backend.authenticationData.currentUser() == null) {
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    } else {
        // A missing email falls back to the literal "noemail", which is then passed to every
        // apiCall invocation.
        backend.authenticationData.getEmail() ?: "noemail"
    }
    // The lock is held only while reading the token, and the finally block releases it even if the
    // read throws.
    backend.lock.lock()
    val accessToken = try {
        backend.authenticationData.accessToken()
    } finally {
        backend.lock.unlock(null)
    }
    // A token that expires within the next 30 seconds is refreshed before use
    if (accessToken != null &&
        !backend.jwtHelper.isExpired(
            accessToken,
            backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000L
        )
    ) {
        // Reached only with a non-null token that is not expired at the server-adjusted time plus
        // 30 seconds; for example, clock 1_000_000 and offset 2_000 check expiry at 1_028_000.
        val result = withContext(backend.ioCoroutineContext) {
            apiCall(backend.riderApi, accessToken, email)
        }
        val millis = (backend.featuresRegistry.get().networkDelay().value() as FeatureValue.Milliseconds).millis
        // The artificial delay comes from the networkDelay feature value and is applied after the
        // response arrives but before mapping, so it lengthens the whole call.
        if (asBoolean(FeatureValue.Milliseconds(millis))) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to millis)
            )
            delay(millis)
        }
        val result7 = try {
            // Lists and ApiModelBase values are mapped through the session store, and any other
            // value passes through unchanged. A mapping exception is reported as fatal, rethrown,
            // and then turned into a failure by the outer catch.
            when (result) {
                is Result2.Success -> Result2.Success(
                    try {
                        val backend2 = result.value
                        (when (backend2) {
                            is List<*> -> backend.sessionStore.mapList(backend2)
                            is ApiModelBase -> backend.sessionStore.mapModel(backend2)
                            else -> backend2
                        }) as Unit
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                )
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val result8 = try {
            when (result7) {
                is Result2.Success -> Result2.Success(result7.value)
                is Result2.Failure -> {
                    val error = result7.error as Exception
                    // Only JSON syntax errors get the extra fatal parse report; every failure,
                    // including those, is converted by the exceptions mapper.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(
                                "Unit",
                                error
                            )
                        )
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // The network state keeper sees the final result of this attempt, whether it succeeded or
        // failed.
        backend.networkStateKeeper.onResult(result8)
        // Any result other than an authorization failure is final; only NotAuthorizedException
        // falls through to the refresh.
        if (UiHelpers.getErrorOrNull(result8) !is NotAuthorizedException) {
            return result8
        }
    }
    // Refresh the token and try the call once more
    backend.lock.lock()
    val result4 = try {
        // The old token, possibly null, is handed to the refresh so it knows which token is being
        // replaced.
        RiderBackendRepository.refreshAccessToken(backend, accessToken)
    } finally {
        backend.lock.unlock(null)
    }
    return try {
        val refreshedToken = when (result4) {
            is Result2.Success -> result4.value as String
            is Result2.Failure -> return Result2.failure(result4.error)
        }
        val result6 = withContext(backend.ioCoroutineContext) {
            // The retry uses the refreshed token and is the last attempt, so a second
            // NotAuthorizedException is returned as is.
            apiCall(backend.riderApi, refreshedToken, email)
        }
        val millis2 = (backend.featuresRegistry.get().networkDelay().value() as FeatureValue.Milliseconds).millis
        if (asBoolean(FeatureValue.Milliseconds(millis2))) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf(
                    Pair("delay", millis2)
                )
            )
            delay(millis2)
        }
        val result74 = try {
            when (result6) {
                is Result2.Success -> Result2.Success(
                    try {
                        val backend3 = result6.value
                        (when (backend3) {
                            is List<*> -> backend.sessionStore.mapList(backend3)
                            is ApiModelBase -> backend.sessionStore.mapModel(backend3)
                            else -> backend3
                        }) as Unit
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                )
                is Result2.Failure -> Result2.failure(result6.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val result22 = try {
            when (result74) {
                is Result2.Success -> Result2.Success(result74.value)
                is Result2.Failure -> {
                    val error = result74.error as Exception
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(
                                "Unit",
                                error
                            )
                        )
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // The retry's outcome is also reported to the network state keeper before it is returned.
        backend.networkStateKeeper.onResult(result22)
        result22
    } catch (e: BackendException) {
        // Catches a BackendException from anywhere in the retry path and returns it as a failure.
        Result2.failure(e)
    }
}
