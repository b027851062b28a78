/*
 * Runs one authenticated rider backend call whose result is Unit, and refreshes the access token
 * and retries once when needed. The first attempt reads the token under the shared lock and checks
 * it for expiry with a 30-second margin. It then invokes the call on the IO context and applies an
 * optional QA delay. Success values are mapped through sessionStore and failures through
 * exceptionsMapper, and the result is handed to networkStateKeeper.b. A missing token, a token
 * near expiry or a NotAuthorizedException sends control to a refresh under the same lock and a
 * single repeat of those steps, whose result is returned whatever it is.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCallContinuation15(invoker: RideFeedbackFunction): Result2<Unit> {
    // When authenticationData.e() returns null, the call is rejected before any token is read: it
    // reports NotAuthenticatedApiCall, fails with NotAuthorizedException, and never runs the
    // invoker.
    if (authenticationData.e() == null) {
        errorsDispatcher.b(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    // This label is used only in the FatalError reports below, where it names the expected result
    // type.
    val apiModelName = "Unit"
    // A missing email is replaced by "noemail", so the invoker always receives a non-null email.
    val email = authenticationData.getEmail() ?: "noemail"

    //
    // Read the current access token under the shared lock
    //
    val accessToken = lock.withLock { authenticationData.a() }

    //
    // Invoke the API call with the current token unless it is about to expire
    //
    if (accessToken != null) {
        val currentTimeUTC = clock.currentTimeMillis()
        // The time given to isExpired is shifted by serverTimeSync.a() and then moved 30,000 ms
        // ahead. For example, a clock of 1,000,000 and an offset of 5,000 give 1,025,000, so a
        // token that expires within that window goes straight to refresh.
        val isExpired =
            jwtHelper.isExpired(accessToken, currentTimeUTC - serverTimeSync.a() + 30_000L)
        if (!isExpired) {
            // The invoker runs on ioCoroutineContext, and the rest of the function resumes on the
            // caller's context.
            val callResult = withContext(ioCoroutineContext) { invoker(riderApi, accessToken, email) }

            //
            // [QA] Simulate network latency
            //
            val delay = featuresRegistry.get().h().a()
            if (delay.isEnabled) {
                logDispatcher.d(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delay.value)
                )
                // The delay comes after the response is already in hand, so it lengthens the call
                // without changing its result.
                kotlinx.coroutines.delay(delay.value)
            }

            //
            // Handle result
            //
            val mappedRes: Result2<Unit> = try {
                when (callResult) {
                    is Result2.Success -> {
                        val processed = try {
                            val data = callResult.value
                            // Lists go through sessionStore.resolveAll and ApiModelBase values
                            // through sessionStore.mapResponse, while anything else passes through
                            // unchanged.
                            val resolved = when (data) {
                                is List<*> -> sessionStore.resolveAll(data)
                                is ApiModelBase -> sessionStore.mapResponse(data)
                                else -> data
                            }
                            // This cast enforces the declared Unit result. A mismatch throws
                            // ClassCastException, which the catch below reports as
                            // FailedToMapApiModel before rethrowing.
                            resolved as Unit
                        } catch (ex: Exception) {
                            errorsDispatcher.a(FatalError.FailedToMapApiModel(apiModelName, ex))
                            throw ex
                        }
                        Result2.Success(processed)
                    }
                    is Result2.Failure -> Result2.failure(callResult.error)
                }
            } catch (ex: Exception) {
                // Any exception from mapping, including the rethrown one, becomes a failure here,
                // so a mapping error never escapes this function as a throw.
                Result2.failure(ex)
            }

            //
            // Map failures to BackendException types + log parse errors
            //
            val errorEnhRes: Result2<Unit> = try {
                when (mappedRes) {
                    is Result2.Success -> Result2.Success(mappedRes.value)
                    is Result2.Failure -> {
                        val ex = mappedRes.error as Exception
                        // Only JSON syntax errors are reported as FailedToParseApiModel. Every
                        // failure, reported or not, is then replaced by what exceptionsMapper.a
                        // returns.
                        if (ex is JsonSyntaxException) {
                            errorsDispatcher.a(FatalError.FailedToParseApiModel(apiModelName, ex))
                        }
                        Result2.failure(exceptionsMapper.a(ex))
                    }
                }
            } catch (ex: BackendException) {
                // A BackendException thrown during this step becomes the failure itself.
                Result2.failure(ex)
            }

            //
            // Update network state with the final result/errors
            //
            networkStateKeeper.b(errorEnhRes)

            //
            // Return now if there was no unauthenticated error
            //
            if (errorEnhRes.getErrorOrNull() !is NotAuthorizedException) {
                // Only a NotAuthorizedException falls through to the refresh path. Success and
                // every other failure return here after networkStateKeeper.b has received them.
                return errorEnhRes
            }
        }
    }

    //
    // The access token is missing, about to expire or wasn't accepted.
    // Refresh it under the lock and retry the call.
    //
    val refreshRes = lock.withLock {
        // refreshAccessToken receives the token read earlier, which may be null. It runs under the
        // same lock as that read, so it never overlaps a token read or refresh in another call
        // holding this lock.
        refreshAccessToken(accessToken)
    }

    // The retry path runs once, and a second NotAuthorizedException is returned rather than
    // triggering another refresh.
    return try {
        // A failed refresh is returned as is, without invoking the API or calling
        // networkStateKeeper.b.
        when (refreshRes) {
            is Result2.Failure -> Result2.failure(refreshRes.error)
            is Result2.Success -> {
                val newAccessToken = refreshRes.value
                // The retry repeats the first attempt's steps with the refreshed token: the IO
                // invocation, the optional delay, success mapping and failure mapping.
                val invokeRes =
                    withContext(ioCoroutineContext) { invoker(riderApi, newAccessToken, email) }

                //
                // [QA] Simulate network latency
                //
                val delay = featuresRegistry.get().h().a()
                if (delay.isEnabled) {
                    logDispatcher.d(
                        Logger2.LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to delay.value)
                    )
                    kotlinx.coroutines.delay(delay.value)
                }

                //
                // Map service result into a domain type
                //
                val mappedRes: Result2<Unit> = try {
                    when (invokeRes) {
                        is Result2.Success -> {
                            val processed = try {
                                val data = invokeRes.value
                                val resolved = when (data) {
                                    is List<*> -> sessionStore.resolveAll(data)
                                    is ApiModelBase -> sessionStore.mapResponse(data)
                                    else -> data
                                }
                                resolved as Unit
                            } catch (ex: Exception) {
                                errorsDispatcher.a(FatalError.FailedToMapApiModel(apiModelName, ex))
                                throw ex
                            }
                            Result2.Success(processed)
                        }
                        is Result2.Failure -> Result2.failure(invokeRes.error)
                    }
                } catch (ex: Exception) {
                    Result2.failure(ex)
                }

                //
                // Map failures to BackendException types + log parse errors
                //
                val errorEnhRes: Result2<Unit> = try {
                    when (mappedRes) {
                        is Result2.Success -> Result2.Success(mappedRes.value)
                        is Result2.Failure -> {
                            val ex = mappedRes.error as Exception
                            if (ex is JsonSyntaxException) {
                                errorsDispatcher.a(FatalError.FailedToParseApiModel(apiModelName, ex))
                            }
                            Result2.failure(exceptionsMapper.a(ex))
                        }
                    }
                } catch (ex: BackendException) {
                    Result2.failure(ex)
                }
                errorEnhRes.also {
                    // Here the result is passed to networkStateKeeper.b and returned in one step,
                    // whatever its error type.
                    networkStateKeeper.b(it)
                }
            }
        }
    } catch (ex: BackendException) {
        // This catches a BackendException that escapes from the retry steps and returns it as a
        // failure.
        Result2.failure(ex)
    }

}
