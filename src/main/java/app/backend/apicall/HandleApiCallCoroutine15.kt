/*
 * Makes an authenticated API call through a caller-supplied function and turns its response into a
 * Result2 of IxsafenConfiguration. The stored token is read under tokenLock and checked against a
 * server-adjusted clock. A still-valid token is tried first. If the token is missing or near
 * expiry, or the mapped result is NotAuthorizedException, the token is refreshed under the same
 * lock and the call is made once more. Each attempt goes through the same steps: optional debug
 * delay, model mapping through sessionStore, error mapping through exyMapper, and
 * networkStateKeeper.update.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.util.getErrorOrNull
import com.google.gson.JsonSyntaxException
import identityverification.IxsafenConfiguration
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/*
 * Runs an API call authenticated with the user's access token. If the stored token is missing,
 * about to expire or rejected as unauthorized, a new access token is obtained and the call is
 * made once more with it.
 */
private suspend fun VoiRetrofitBackend.handleApiCallCoroutine(proceedCall: AccessTokenApiFunction): Result2<IxsafenConfiguration> {
    // Without a session, no call and no token refresh happen; the caller gets
    // NotAuthorizedException after a non-fatal report.
    if (authenticationData.getSession() == null) {
        errorReporter.nonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    // Passed along with the call to identify the user.
    val email = authenticationData.getEmail() ?: "noemail"

    // Read the access token under the same lock that is held while the token is refreshed.
    val token = tokenLock.withLock { authenticationData.getAccessToken() }

    /*
     * 1. If there is no access token or it is about to expire, refresh it and make the call.
     * 2. If there is a valid access token, make the call with it.
     */

    if (token != null) {
        // Tokens that expire within the next 30 seconds count as expired.
        val useTime = clock.currentTimeMillis() - serverTimeSync.offsetMillis() + (30 * 1000)
        // Example: clock 1,000,000 ms and offset 2,000 give 1,000,000 − 2,000 + 30,000 =
        // 1,028,000, the instant jwtHelper checks the token against.
        val expired = jwtHelper.isExpired(token, useTime)
        if (!expired) {
            // The call runs on ioCoroutineContext; this coroutine suspends until it returns a
            // Result2.
            val res = withContext(ioCoroutineContext) {
                proceedCall(riderApi, token, email)
            }

            // The flag is read on every attempt, so changing it affects the next call. The delay
            // comes after the response and before mapping.
            val networkDelay = featureRegistry.get().networkDelay().value
            if (networkDelay.asBoolean()) {
                logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to networkDelay.millis)
                )
                delay(networkDelay.millis)
            }

            val mappedRes: Result2<IxsafenConfiguration> = try {
                when (res) {
                    is Result2.Success -> {
                        // A mapping failure is reported as fatal here, then rethrown so the outer
                        // catch turns it into a failure result. The cast below throws for an
                        // unexpected value type and takes the same path.
                        val model = try {
                            val successValue = res.value
                            val mapped = when (successValue) {
                                is List<*> -> sessionStore.resolveAll(successValue)
                                is ApiModel -> sessionStore.mapResponse(successValue)
                                // Other values are passed on unchanged.
                                else -> successValue
                            }
                            mapped as IxsafenConfiguration
                        } catch (e: Exception) {
                            errorReporter.fatal(FatalError.FailedToMapApiModel("ApiIxsafenVerificationToken", e))
                            throw e
                        }
                        Result2.success(model)
                    }
                    is Result2.Failure -> Result2.failure(res.error)
                }
            } catch (e: Exception) {
                Result2.failure(e)
            }

            val result: Result2<IxsafenConfiguration> = try {
                when (mappedRes) {
                    is Result2.Success -> Result2.success(mappedRes.value)
                    is Result2.Failure -> {
                        val e = mappedRes.error as Exception
                        // Only JSON syntax errors get a fatal report; every failure is still
                        // passed through exyMapper.
                        if (e is JsonSyntaxException) {
                            errorReporter.fatal(FatalError.FailedToParseApiModel("ApiIxsafenVerificationToken", e))
                        }
                        Result2.failure(exyMapper.map(e))
                    }
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }

            // The state is updated before the authorization check, so a rejected first attempt is
            // recorded and the retry records again.
            networkStateKeeper.update(result)

            // The check runs on the error after exyMapper, so the retry depends on the mapper
            // yielding NotAuthorizedException. Any other failure, and any success, ends the call
            // here.
            if (result.getErrorOrNull() !is NotAuthorizedException) {
                return result
            }
            // Not authorized: fall through and use the refresher. This response is dropped.
        }
    }

    // Refresh the access token while holding the token lock.
    val accessTokenTry = tokenLock.withLock {
        // Reached when the token is null, near expiry or rejected. The old token, possibly null,
        // is handed to the refresher while the lock blocks concurrent token reads.
        refreshAccessToken(token)
    }

    return try {
        // A failed refresh is returned without a call. A successful one allows exactly one more
        // call; a rejection of the new token is returned, not retried.
        when (accessTokenTry) {
            is Result2.Failure -> Result2.failure(accessTokenTry.error)
            is Result2.Success -> {
                val accessToken = accessTokenTry.value
                val res = withContext(ioCoroutineContext) {
                    proceedCall(riderApi, accessToken, email)
                }

                // Same delay, mapping and error steps as the first attempt, applied to the
                // response made with the refreshed token.
                val networkDelay = featureRegistry.get().networkDelay().value
                if (networkDelay.asBoolean()) {
                    logDispatcher.log(
                        Logger2.LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to networkDelay.millis)
                    )
                    delay(networkDelay.millis)
                }

                val mappedRes: Result2<IxsafenConfiguration> = try {
                    when (res) {
                        is Result2.Success -> {
                            // Mapping errors are reported as fatal and rethrown into the catch
                            // below, becoming a failure result.
                            val model = try {
                                val successValue = res.value
                                val mapped = when (successValue) {
                                    is List<*> -> sessionStore.resolveAll(successValue)
                                    is ApiModel -> sessionStore.mapResponse(successValue)
                                    // Other values are passed on unchanged.
                                    else -> successValue
                                }
                                mapped as IxsafenConfiguration
                            } catch (e: Exception) {
                                errorReporter.fatal(FatalError.FailedToMapApiModel("ApiIxsafenVerificationToken", e))
                                throw e
                            }
                            Result2.success(model)
                        }
                        is Result2.Failure -> Result2.failure(res.error)
                    }
                } catch (e: Exception) {
                    Result2.failure(e)
                }

                val result: Result2<IxsafenConfiguration> = try {
                    when (mappedRes) {
                        is Result2.Success -> Result2.success(mappedRes.value)
                        is Result2.Failure -> {
                            // Same classification as the first attempt: JSON syntax errors get a
                            // fatal report, then every failure goes through exyMapper.
                            val e = mappedRes.error as Exception
                            if (e is JsonSyntaxException) {
                                errorReporter.fatal(FatalError.FailedToParseApiModel("ApiIxsafenVerificationToken", e))
                            }
                            Result2.failure(exyMapper.map(e))
                        }
                    }
                } catch (e: BackendException) {
                    Result2.failure(e)
                }

                // Recorded once for this attempt; the result is returned whether it succeeded or
                // failed.
                networkStateKeeper.update(result)
                result
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}
