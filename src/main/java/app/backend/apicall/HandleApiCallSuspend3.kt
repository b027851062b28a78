/*
 * Runs one authenticated backend call through a PaymentConfirmCall and retries it at most once
 * with a refreshed token. handleApiCall first requires authentication state, then reads the access
 * token under backend.lock. If the token does not expire within 30 seconds by server-adjusted
 * time, it runs the call on the IO context, applies the optional network-delay flag, maps the
 * payload through sessionStore and any error through exceptionsMapper, and updates
 * networkStateKeeper. Any outcome other than NotAuthorizedException is returned at that point.
 * Otherwise the token is refreshed under the same lock, and the call repeats through the same
 * delay, mapping and state-update steps, with that result returned as is.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.network.callbacks.Logger2
import app.result.Result2
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun handleApiCall(
    backend: RiderBackendRepository,
    proceedCall: PaymentConfirmCall
): Result2<*> {
    // When authenticated without a stored email, the literal "noemail" is what proceedCall
    // receives on both attempts.
    val email: String
    val authState = backend.authenticationData.state
    if (authState != null) {
        email = backend.authenticationData.email ?: "noemail"
    } else {
        // Without authentication state nothing is called or refreshed; the function reports a
        // non-fatal error and fails with NotAuthorizedException.
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // The token is read under the same lock that guards the refresh below, so this read cannot
    // interleave with a refresh that replaces it.
    val accessToken: String? = backend.lock.withLock {
        backend.authenticationData.accessToken
    }

    var result: Result2<*>
    if (accessToken != null) {
        // Local time is shifted by the server offset, then pushed 30 s ahead for the expiry test.
        // With a local time of 1,000,000, an offset of 2,000 and the margin, isExpired checks
        // against 1,028,000, so a token expiring at 1,020,000 goes straight to refresh.
        val serverNow = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset()
        val expiryMargin = 30000L
        val nonce: String = accessToken
        // The stored token is used directly unless it expires within the margin
        if (!backend.jwtHelper.isExpired(nonce, serverNow + expiryMargin)) {
            result = withContext(backend.ioCoroutineContext) {
                proceedCall(backend.riderApi, nonce, email)
            }

            // The delay flag is read after the response arrives, so any delay falls between the
            // call and the mapping. It is applied only when asBoolean holds for the configured
            // milliseconds.
            val fr = backend.featuresRegistry.get()
            val milli = fr.networkDelayFlag()
            val flag = milli.value()
            val delay = (flag as FeatureRegistry.Milliseconds).millis
            if (FeatureRegistry.Milliseconds(delay).asBoolean()) {
                backend.logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delay)
                )
                kotlinx.coroutines.delay(delay)
            }

            var lastResult = result

            // First pass converts a successful payload. Lists go through resolveAll, a single
            // ApiModelBase goes through mapResponse, and anything else passes through. An
            // exception thrown while mapping is reported as FailedToMapApiModel and becomes a
            // failure that the second pass then handles.
            lastResult = try {
                when (lastResult) {
                    is Result2.Failure -> {
                        val ex = (lastResult as Result2.Failure).exception
                        Result2.failure(ex)
                    }

                    is Result2.Success -> {
                        val value = (lastResult as Result2.Success).value
                        when (value) {
                            is List<*> -> {
                                val resolved = backend.sessionStore.resolveAll(value as List<ApiModelBase>)
                                Result2.Success(resolved as Unit)
                            }

                            is ApiModelBase -> {
                                val mapped = backend.sessionStore.mapResponse(value)
                                Result2.Success(mapped as Unit)
                            }

                            else -> {
                                Result2.Success(value as Unit)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                Result2.failure(e)
            }
            // Second pass leaves successes unchanged. A JsonSyntaxException is additionally
            // reported as a parse error. Every failure is replaced by exceptionsMapper's result,
            // and a BackendException thrown by the mapper itself becomes the failure.
            lastResult = try {
                when (lastResult) {
                    is Result2.Success -> {
                        val v = (lastResult as Result2.Success).value
                        Result2.Success(v)
                    }

                    is Result2.Failure -> {
                        val ex = (lastResult as Result2.Failure).exception as Exception
                        if (ex is JsonSyntaxException) {
                            backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", ex))
                        }
                        val mapped = backend.exceptionsMapper.map(ex)
                        Result2.failure(mapped)
                    }
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }
            // State is updated before the retry decision, so a rejected first attempt is recorded
            // as well.
            backend.networkStateKeeper.update(lastResult)

            // The mapped exception decides whether a retry happens: only NotAuthorizedException
            // falls through to the refresh.
            if (UiHelpers.getErrorOrNull(lastResult) !is NotAuthorizedException) {
                return lastResult
            }
        }
    }

    // Missing, expiring or rejected token: refresh it and retry the call once
    result = backend.lock.withLock {
        RiderBackendRepository.refreshAccessToken(backend, accessToken)
    }

    val newToken = when (result) {
        is Result2.Failure -> {
            val ex = (result as Result2.Failure).exception
            // A failed refresh is returned without a second call and without updating
            // networkStateKeeper.
            return Result2.failure(ex)
        }

        is Result2.Success -> {
            (result as Result2.Success).value as String
        }
    }

    // The retry's result is not tested for NotAuthorizedException again, which caps each call at
    // one refresh. A BackendException escaping anywhere in this block becomes a failure.
    return try {
        var newRes2 = withContext(backend.ioCoroutineContext) {
            proceedCall(backend.riderApi, newToken, email)
        }

        val fr = backend.featuresRegistry.get()
        val milli = fr.networkDelayFlag()
        val flag = milli.value()
        val delay = (flag as FeatureRegistry.Milliseconds).millis
        if (FeatureRegistry.Milliseconds(delay).asBoolean()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delay)
            )
            kotlinx.coroutines.delay(delay)
        }

        var lastResult2 = newRes2

        lastResult2 = try {
            when (lastResult2) {
                is Result2.Failure -> {
                    val ex = (lastResult2 as Result2.Failure).exception
                    Result2.failure(ex)
                }

                is Result2.Success -> {
                    val value = (lastResult2 as Result2.Success).value
                    when (value) {
                        is List<*> -> {
                            val resolved = backend.sessionStore.resolveAll(value as List<ApiModelBase>)
                            Result2.Success(resolved as Unit)
                        }

                        is ApiModelBase -> {
                            val mapped = backend.sessionStore.mapResponse(value)
                            Result2.Success(mapped as Unit)
                        }

                        else -> {
                            Result2.Success(value as Unit)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
            Result2.failure(e)
        }
        lastResult2 = try {
            when (lastResult2) {
                is Result2.Success -> Result2.Success((lastResult2 as Result2.Success).value)
                is Result2.Failure -> {
                    val ex = (lastResult2 as Result2.Failure).exception as Exception
                    if (ex is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", ex))
                    }
                    val mapped = backend.exceptionsMapper.map(ex)
                    Result2.failure(mapped)
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        backend.networkStateKeeper.update(lastResult2)
        // The try block's value: the fully mapped retry result, already recorded in
        // networkStateKeeper.
        lastResult2
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}
