/*
 * Runs a backend call with the stored access token and retries it once with a refreshed token when
 * the token is missing, about to expire, or rejected as not authorized. Each attempt runs the call
 * on the IO context, optionally waits for the network-delay flag, maps the payload through
 * modelMapper and turns failures into BackendException through errorMapper. The lock guards
 * reading the token and refreshing it. Every attempt that reaches the network reports its result
 * to networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import extensions.errorOrNull
import features.FeatureValue
import features.isEnabled
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2

private suspend inline fun RiderBackendRepository.handleApiCall(
    noinline apiCall: BackendCallSwitchFunction,
): Result2<Unit> {
    // Without a session, no call or refresh is tried: the caller gets NotAuthorizedException at
    // once and a non-fatal error is reported.
    if (authenticationData.session() == null) {
        return Result2.failure(NotAuthorizedException)
            .also {
                errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            }
    }

    // When no email is stored, the fixed string "noemail" is passed to the call instead of null.
    val email = authenticationData.email ?: "noemail"

    // STEP 1
    // Do the api call with the current token
    // but adding an offset to expire the token
    // early and try to refresh
    var currentAccessToken: String?
    lock.lock()
    // The token is read under the same lock that the refresh in step 2 holds.
    try {
        currentAccessToken = authenticationData.accessToken()
    } finally {
        lock.unlock()
    }

    if (currentAccessToken != null) {
        // The expiry check uses a reference time 30000 ms past the server-adjusted clock. For
        // example, with a clock of 100000 and a server offset of 2000, the token is judged at
        // 128000, so a token ending inside that window goes straight to refresh.
        val validAccessToken = currentAccessToken.takeUnless {
            jwtHelper.isExpired(it, clock.currentTimeMillis() - serverTimeSync.getOffset() + 30000)
        }
        if (validAccessToken != null) {
            // The call runs on ioCoroutineContext, and the coroutine resumes here with its
            // Result2.
            val callResult = withContext(ioCoroutineContext) {
                apiCall(riderApi, validAccessToken, email)
            }

            // Artificial delay for testing, controlled by a feature flag
            val networkDelay = featuresRegistry.get().networkDelay().value() as FeatureValue.LongValue
            // The delay comes after the response arrives and before mapping, so the caller waits
            // longer but the request itself is unchanged.
            if (networkDelay.isEnabled()) {
                logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to networkDelay.value)
                )
                delay(networkDelay.value)
            }

            // Lists go to mapList, MappableApiModel values go to mapModel, and anything else
            // passes through as is. A mapping exception is reported as fatal and rethrown, then
            // the outer catch turns it into a failure.
            val mappedResult = try {
                when (callResult) {
                    is Result2.Success -> {
                        val mapped = try {
                            val value = callResult.value
                            val mappedValue = if (value is List<*>) {
                                modelMapper.mapList(value)
                            } else if (value is MappableApiModel) {
                                modelMapper.mapModel(value)
                            } else {
                                value
                            }
                            mappedValue as Unit
                        } catch (e: Exception) {
                            errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                            throw e
                        }
                        Result2.success(mapped)
                    }
                    is Result2.Failure -> Result2.failure(callResult.error)
                }
            } catch (e: Exception) {
                Result2.failure(e)
            }

            // Failures are converted to BackendException. JSON syntax errors are also reported as
            // parse failures first, and a BackendException thrown by the mapper is kept as the
            // failure.
            val backendResult = try {
                when (mappedResult) {
                    is Result2.Success -> Result2.success(mappedResult.value)
                    is Result2.Failure -> {
                        val error = mappedResult.error as Exception
                        if (error is JsonSyntaxException) {
                            errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                        }
                        Result2.failure(errorMapper.toBackendException(error))
                    }
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }

            // The keeper sees this result even when it is NotAuthorizedException and the flow goes
            // on to refresh.
            networkStateKeeper.onResult(backendResult)
            // Success and any other failure are returned here. Only NotAuthorizedException falls
            // through to step 2.
            if (backendResult.errorOrNull() !is NotAuthorizedException) {
                return backendResult
            }
        }
    }

    // STEP 2
    // No usable token or the call was not authorized,
    // so try to refresh the token
    lock.lock()
    val refreshResult = try {
        // The token read in step 1 is passed in, and it is null when none was stored. Holding the
        // lock means concurrent callers refresh one at a time.
        refreshAccessToken(currentAccessToken)
    } finally {
        lock.unlock()
    }

    try {
        // A failed refresh is returned as is, without a second call.
        val newAccessToken = when (refreshResult) {
            is Result2.Success -> refreshResult.value as String
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }

        // STEP 3
        // Refresh was ok so
        // repeat the call with the new token
        val callResult = withContext(ioCoroutineContext) {
            // The call is retried once only. If it is unauthorized again, that failure is returned
            // with no further refresh.
            apiCall(riderApi, newAccessToken, email)
        }

        // Artificial delay for testing, controlled by a feature flag
        val networkDelay = featuresRegistry.get().networkDelay().value() as FeatureValue.LongValue
        if (networkDelay.isEnabled()) {
            logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.value)
            )
            delay(networkDelay.value)
        }

        // Mapping follows the same rules as step 1.
        val mappedResult = try {
            when (callResult) {
                is Result2.Success -> {
                    val mapped = try {
                        val value = callResult.value
                        val mappedValue = if (value is List<*>) {
                            modelMapper.mapList(value)
                        } else if (value is MappableApiModel) {
                            modelMapper.mapModel(value)
                        } else {
                            value
                        }
                        mappedValue as Unit
                    } catch (e: Exception) {
                        errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                    Result2.success(mapped)
                }
                is Result2.Failure -> Result2.failure(callResult.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        // Errors are converted the same way as in step 1.
        val backendResult = try {
            when (mappedResult) {
                is Result2.Success -> Result2.success(mappedResult.value)
                is Result2.Failure -> {
                    val error = mappedResult.error as Exception
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    Result2.failure(errorMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        networkStateKeeper.onResult(backendResult)
        // The result of the second attempt is returned whatever its outcome.
        return backendResult
    } catch (e: BackendException) {
        // A BackendException escaping step 3 becomes a failure instead of propagating to the
        // caller.
        return Result2.failure(e)
    }
}
