/*
 * Performs an authenticated backend call that yields a Profile, with one token refresh and retry.
 * It fails at once when there is no session, then reads the stored access token under the shared
 * lock. If that token is not treated as expired, the call runs on the IO context, the raw result
 * is mapped to a Profile, failures become backend exceptions, and the outcome is passed to
 * networkStateKeeper. The code goes on only after a missing or expired token or a
 * NotAuthorizedException. It then refreshes the token under the same lock and repeats the call
 * exactly once.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.exceptionOrNull
import app.user.Profile
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun RiderBackendRepository.handleApiCallCoroutine9(
    apiCall: DispatchingFunction
): Result2<Profile> {
    // Without a session, neither the API call nor a token refresh is attempted; the caller gets
    // NotAuthorizedException after a non-fatal report.
    if (authenticationData.getSession() == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    // When no email is stored, the literal "noemail" is what apiCall receives.
    val email: String = authenticationData.getEmail() ?: "noemail"

    // Only reading the token is guarded by the lock
    val token: String? = lock.withLock {
        authenticationData.getAccessToken()
    }

    if (token != null) {
        // The reference time passed to jwtHelper is server-adjusted now plus 30 seconds. For
        // example, clock 1,000,000 ms and offset 5,000 ms give 995,000 + 30,000 = 1,025,000. A
        // token near its end can therefore be judged expired and sent to the refresh path.
        val tokenExpirationTime: Long = clock.currentTimeMillis() - serverTimeSync.getOffsetMillis() + TimeUnit.SECONDS.toMillis(30L)

        val isTokenExpired: Boolean = jwtHelper.isExpired(token, tokenExpirationTime)

        if (!isTokenExpired) {
            // apiCall's result type is unknown here (Result2<*>), so its value is inspected and
            // cast below.
            val result2: Result2<*> = withContext(ioCoroutineContext) {
                apiCall.invoke(riderApi, token, email)
            }
            val delayValue = featuresRegistry.get().networkDelay().getValue()
            val delayValAsMill: FeatureRegistry.Milliseconds = delayValue as FeatureRegistry.Milliseconds
            // When asBoolean() is true, the response is held back for value milliseconds after the
            // call, and a WARN log records it first.
            if (delayValAsMill.asBoolean()) {
                logDispatcher.log(
                    logLevel = Logger2.LogLevel.WARN,
                    eventName = "Network Delay",
                    eventMessage = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    properties = mapOf(
                        Pair("delay", delayValAsMill.value)
                    )
                )
                delay(timeMillis = delayValAsMill.value)
            }
            // A List goes to mapList, an ApiModel to mapModel, and anything else is used as is;
            // the value is then cast to Profile. Any exception from mapping or the cast is
            // reported as fatal and rethrown, and the catch at the end of this block turns it into
            // a failure.
            val mappedResult: Result2<Profile> = try {
                when (result2) {
                    is Result2.Success -> {
                        val profile = try {
                            when (val value = result2.value) {
                                is List<*> -> dataMapper.mapList(value)
                                is ApiModel -> dataMapper.mapModel(value)
                                else -> value
                            } as Profile
                        } catch (error: Exception) {
                            errorsDispatcher.reportFatal(
                                FatalError.FailedToMapApiModel(
                                    "ApiProfile", error
                                )
                            )
                            throw error
                        }
                        Result2.Success(profile)
                    }
                    is Result2.Failure -> Result2.failure(result2.error)
                }
            } catch (error: Exception) {
                Result2.failure(error)
            }
            val returnResult: Result2<Profile> = try {
                when (mappedResult) {
                    is Result2.Success -> Result2.Success(mappedResult.value)
                    is Result2.Failure -> {
                        // JsonSyntaxException failures are also reported as fatal parse errors.
                        // Every failure, whether from the call or from mapping, goes through
                        // exceptionsMapper.toBackendException. If that conversion throws a
                        // BackendException, the catch below still turns it into a failure.
                        val error = mappedResult.error as Exception
                        if (error is JsonSyntaxException) {
                            errorsDispatcher.reportFatal(
                                FatalError.FailedToParseApiModel(
                                    "ApiProfile", error
                                )
                            )
                        }
                        Result2.failure(exceptionsMapper.toBackendException(error))
                    }
                }
            } catch (error: BackendException) {
                Result2.failure(error)
            }
            // networkStateKeeper sees this first result even when it is a NotAuthorizedException
            // that leads to the retry.
            networkStateKeeper.onResult(returnResult)
            // Only NotAuthorizedException falls through to the refresh; every other success or
            // failure is returned from here.
            if (returnResult.exceptionOrNull() !is NotAuthorizedException) {
                return returnResult
            }
        }
    }

    // Token missing, expired or rejected: refresh it under the lock and retry once
    val refreshResult: Result2<String> = lock.withLock {
        // The old token is passed in, null when none was stored. Holding the lock keeps this
        // refresh from overlapping token reads and other refreshes on the same lock.
        refreshAccessToken(token)
    }

    return try {
        // On refresh failure, the `return` leaves the whole function with that error and no second
        // call is made.
        val newToken: String = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }

        // The retry uses the new token and repeats the delay, mapping and error conversion of the
        // first attempt. Its result is returned whatever it is, so a second NotAuthorizedException
        // is not retried.
        val result2: Result2<*> = withContext(ioCoroutineContext) {
            apiCall.invoke(riderApi, newToken, email)
        }
        val delayValue = featuresRegistry.get().networkDelay().getValue()
        val delayValAsMill: FeatureRegistry.Milliseconds = delayValue as FeatureRegistry.Milliseconds
        if (delayValAsMill.asBoolean()) {
            logDispatcher.log(
                logLevel = Logger2.LogLevel.WARN,
                eventName = "Network Delay",
                eventMessage = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                properties = mapOf(
                    Pair("delay", delayValAsMill.value)
                )
            )
            delay(timeMillis = delayValAsMill.value)
        }
        val mappedResult: Result2<Profile> = try {
            when (result2) {
                is Result2.Success -> {
                    val profile = try {
                        when (val value = result2.value) {
                            is List<*> -> dataMapper.mapList(value)
                            is ApiModel -> dataMapper.mapModel(value)
                            else -> value
                        } as Profile
                    } catch (error: Exception) {
                        errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel(
                                "ApiProfile", error
                            )
                        )
                        throw error
                    }
                    Result2.Success(profile)
                }
                is Result2.Failure -> Result2.failure(result2.error)
            }
        } catch (error: Exception) {
            Result2.failure(error)
        }
        val returnResult: Result2<Profile> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    val error = mappedResult.error as Exception
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(
                                "ApiProfile", error
                            )
                        )
                    }
                    Result2.failure(exceptionsMapper.toBackendException(error))
                }
            }
        } catch (error: BackendException) {
            Result2.failure(error)
        }
        networkStateKeeper.onResult(returnResult)
        returnResult
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}
