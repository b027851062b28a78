/*
 * Runs an authenticated backend call for the repository and retries it once with a refreshed token
 * when needed. The stored access token is read under the repository lock and used directly if it
 * is not close to expiry. Otherwise, or when the first attempt fails with NotAuthorizedException,
 * a refresh runs under the same lock and the call is repeated through proceedApiCallSecond. Each
 * attempt goes through the same stages: an optional configured delay, post-processing of the
 * payload, mapping of failures to backend exceptions, and reporting to networkStateKeeper.
 */
package app.backend.apicall

import app.dispatch2.getErrorOrNull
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
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCall(function5: ApiCallFunction5): Result2<Unit> {
    // Without a signed-in user no request is made; the call fails with NotAuthorizedException and
    // a non-fatal NotAuthenticatedApiCall error is dispatched.
    if (authenticationData.user == null) {
        val failure: Result2<Unit> = Result2.failure(NotAuthorizedException)
        errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }
    val email = authenticationData.email ?: "noemail"

    // Reading under the lock that also guards refreshAccessToken keeps this read from overlapping
    // a refresh that is in progress.
    val accessToken = lock.withLock { authenticationData.accessToken }

    // A token that expires within the next 30 seconds is refreshed before it is used.
    if (accessToken != null &&
        !jwtHelper.isExpired(accessToken, clock.currentTimeMillis() - serverTimeSync.timeOffset + 30000)
    ) {
        // A null token or one near expiry skips this block and goes straight to the refresh. The
        // function's untyped result is treated as a Result2 of any payload.
        val response = withContext(ioContext) { proceedApiCallFirst(function5, accessToken, email) } as Result2<*>
        val delayMillis = (featureRegistry.get().networkDelay.value as FeatureValue.LongValue).value
        // The delay comes from the networkDelay feature value and runs only when its asBoolean
        // reading is true.
        if (FeatureValue.LongValue(delayMillis).asBoolean()) {
            logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
            )
            delay(delayMillis)
        }

        val mapped: Result2<Unit> = try {
            when (response) {
                is Result2.Success -> {
                    var value: Any? = response.value
                    try {
                        // Lists and ApiModel payloads pass through responsePostProcessor, and any
                        // other value is left unchanged.
                        if (value is List<*>) {
                            value = responsePostProcessor.processList(value)
                        } else if (value is ApiModel) {
                            value = responsePostProcessor.process(value)
                        }
                        Result2.success(value as Unit)
                    } catch (e: Exception) {
                        errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("Unit", e))
                        // The error is rethrown after the fatal report so that the catch below
                        // turns it into a failure result.
                        throw e
                    }
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Throwable) {
            // Only Exception subclasses become failures; other Throwables, such as Errors, keep
            // propagating.
            if (e !is Exception) throw e
            Result2.failure(e)
        }

        val result: Result2<Unit> = try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    // Every failure, whether from the network or from mapping, is converted by
                    // errorMapper into a BackendException.
                    Result2.failure(errorMapper.toBackendException(error))
                }
            }
        } catch (e: Throwable) {
            // An exception thrown by the mapper itself is caught here only if it is a
            // BackendException.
            if (e !is BackendException) throw e
            Result2.failure(e)
        }
        // The result is reported on every attempt, so a retried call reports twice.
        networkStateKeeper.handleResult(result)
        // Only an authorization failure falls through to the refresh; success and every other
        // error return at once.
        if (result.getErrorOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // Serialising refreshes under the lock keeps concurrent callers from refreshing at the same
    // time. The old token, which may be null, is passed in.
    val refreshed = lock.withLock { refreshAccessToken(accessToken) }

    return try {
        val newToken = when (refreshed) {
            is Result2.Failure -> return Result2.failure(refreshed.error)
            is Result2.Success -> refreshed.value as String
        }

        val response = withContext(ioContext) { proceedApiCallSecond(function5, newToken, email) } as Result2<*>
        val delayMillis = (featureRegistry.get().networkDelay.value as FeatureValue.LongValue).value
        if (FeatureValue.LongValue(delayMillis).asBoolean()) {
            logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
            )
            delay(delayMillis)
        }

        val mapped: Result2<Unit> = try {
            when (response) {
                is Result2.Success -> {
                    var value: Any? = response.value
                    try {
                        if (value is List<*>) {
                            value = responsePostProcessor.processList(value)
                        } else if (value is ApiModel) {
                            value = responsePostProcessor.process(value)
                        }
                        Result2.success(value as Unit)
                    } catch (e: Exception) {
                        errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Throwable) {
            if (e !is Exception) throw e
            Result2.failure(e)
        }

        val result: Result2<Unit> = try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    Result2.failure(errorMapper.toBackendException(error))
                }
            }
        } catch (e: Throwable) {
            if (e !is BackendException) throw e
            Result2.failure(e)
        }
        networkStateKeeper.handleResult(result)
        // The outcome of the retry is final; no further refresh is attempted.
        result
    } catch (e: Throwable) {
        // BackendExceptions escaping the retry become failures, and anything else propagates.
        if (e !is BackendException) throw e
        Result2.failure(e)
    }
}
