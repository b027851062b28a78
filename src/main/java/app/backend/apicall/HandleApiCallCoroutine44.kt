/*
 * Runs one authenticated backend call that yields a DorleNexConfig, and retries it once with a
 * refreshed access token when the cached token is missing, near expiry or rejected. It first
 * rejects the call if there are no credentials. It then reads the cached token under the backend
 * lock and, if the token is usable, invokes the call on the IO context. The raw result is mapped
 * to its domain type, failures are converted to BackendException, and the outcome is reported to
 * the network state keeper. The slow path refreshes the token under the same lock and repeats the
 * call.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.ApiService
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.result.Result2
import app.dorlenex.DorleNexConfig
import app.network.callbacks.Logger2
import app.feature.config.asBoolean
import app.util.dispatchingErrorOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun handleApiCall(
        backend: VoiRetrofitBackend,
        proceedCall: ApiCall,
    ): Result2<DorleNexConfig> {
        // Without credentials no token can be read or refreshed, so the call is refused before any
        // network work and a non-fatal error is dispatched for observability.
        if (backend.authenticationData.credentials() == null) {
            backend.errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
        // A null email is replaced by the literal "noemail" before it is passed to the call.
        val email = backend.authenticationData.email ?: "noemail"

        // Fast path (can happen in parallel)
        val at = backend.lock.withLock { backend.authenticationData.accessToken() }
        if (at != null) {
            // Local time is shifted by the server time offset, and 30000 ms is added before
            // isExpired sees it. A token that expires 20 seconds from now is therefore treated as
            // expired and goes straight to the slow path.
            val accessTokenExpirationDate = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30000
            if (!backend.jwtHelper.isExpired(at, accessTokenExpirationDate)) {
                val result = withContext(backend.ioCoroutineContext) { proceedCall.invoke(backend.riderApi, at, email) }
                val networkDelay = backend.featuresRegistry.get().networkDelay().value
                // This is a feature-flagged artificial delay. It is logged as a warning and
                // applied after the response arrives, before mapping.
                if (networkDelay.asBoolean()) {
                    backend.logDispatcher.log(
                        Logger2.LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to networkDelay.millis)
                    )
                    delay(networkDelay.millis)
                }
                // Map the API model to its domain type
                val mapped = try {
                    when (result) {
                        is Result2.Success -> {
                            val value = result.value
                            try {
                                // Lists go to mapList, ApiModel values go to map, and anything
                                // else passes through unchanged. The cast below throws if the
                                // result is not a DorleNexConfig, which is reported as a mapping
                                // failure and rethrown.
                                val domain = when (value) {
                                    is List<*> -> backend.sessionStore.mapList(value)
                                    is ApiModel -> backend.sessionStore.map(value)
                                    else -> value
                                }
                                Result2.success(domain as DorleNexConfig)
                            } catch (e: Exception) {
                                backend.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("ApiDorleNexConfigInfo", e))
                                throw e
                            }
                        }
                        is Result2.Failure -> Result2.failure(result.error)
                    }
                } catch (e: Exception) {
                    // Any exception from mapping or the cast becomes a failure here, so the next
                    // step only has to handle Result2 values.
                    Result2.failure(e)
                }
                val r1 = try {
                    when (mapped) {
                        is Result2.Success -> Result2.success(mapped.value)
                        is Result2.Failure -> {
                            val exception = mapped.error as Exception
                            // JSON syntax errors are additionally reported as fatal parse
                            // failures. Every failure is then converted by exceptionsMapper.
                            if (exception is JsonSyntaxException) {
                                backend.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("ApiDorleNexConfigInfo", exception))
                            }
                            Result2.failure(backend.exceptionsMapper.toBackendException(exception))
                        }
                    }
                } catch (e: BackendException) {
                    // A BackendException thrown during conversion is kept as the failure instead
                    // of escaping.
                    Result2.failure(e)
                }
                // Every result is reported, including an unauthorized one that is about to be
                // retried.
                backend.networkStateKeeper.onApiResult(r1)

                if (dispatchingErrorOrNull(r1) is NotAuthorizedException) {
                    // Unauthorised; refresh the access token and retry
                } else {
                    // Success and any failure other than NotAuthorizedException end the call here
                    // without a token refresh.
                    return r1
                }
            }
        }

        // Slow path (the token refresh happens sequentially)
        val r0 = backend.lock.withLock { backend.refreshAccessToken(at) }
        return try {
            when (r0) {
                is Result2.Success -> {
                    val at2 = r0.value
                    // The call is repeated once with the refreshed token. It repeats the fast
                    // path's delay, mapping and conversion steps.
                    val result = withContext(backend.ioCoroutineContext) { proceedCall.invoke(backend.riderApi, at2, email) }
                    val networkDelay = backend.featuresRegistry.get().networkDelay().value
                    if (networkDelay.asBoolean()) {
                        backend.logDispatcher.log(
                            Logger2.LogLevel.WARN,
                            "Network Delay",
                            "Delay added to network request. Not expected in production unless you are a powerful QA.",
                            mapOf("delay" to networkDelay.millis)
                        )
                        delay(networkDelay.millis)
                    }
                    // Map the API model to its domain type
                    val mapped = try {
                        when (result) {
                            is Result2.Success -> {
                                val value = result.value
                                try {
                                    val domain = when (value) {
                                        is List<*> -> backend.sessionStore.mapList(value)
                                        is ApiModel -> backend.sessionStore.map(value)
                                        else -> value
                                    }
                                    Result2.success(domain as DorleNexConfig)
                                } catch (e: Exception) {
                                    backend.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("ApiDorleNexConfigInfo", e))
                                    throw e
                                }
                            }
                            is Result2.Failure -> Result2.failure(result.error)
                        }
                    } catch (e: Exception) {
                        Result2.failure(e)
                    }
                    val r1 = try {
                        when (mapped) {
                            is Result2.Success -> Result2.success(mapped.value)
                            is Result2.Failure -> {
                                val exception = mapped.error as Exception
                                if (exception is JsonSyntaxException) {
                                    backend.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("ApiDorleNexConfigInfo", exception))
                                }
                                Result2.failure(backend.exceptionsMapper.toBackendException(exception))
                            }
                        }
                    } catch (e: BackendException) {
                        Result2.failure(e)
                    }
                    backend.networkStateKeeper.onApiResult(r1)

                    // This result is returned even if it is NotAuthorizedException, so there is no
                    // second retry.
                    r1
                }
                is Result2.Failure -> Result2.failure(r0.error)
            }
        } catch (e: BackendException) {
            // A BackendException raised anywhere in the slow path is returned as a failure rather
            // than thrown to the caller.
            Result2.failure(e)
        }
    }
