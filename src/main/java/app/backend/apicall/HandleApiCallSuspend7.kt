/*
 * Runs one authenticated rider API call that yields DalriTecEndPhotoData, refreshing the access
 * token and retrying once when needed. invoke checks for a session and reads the token under
 * backend.lock. If the token is present and not near expiry, it calls callApi directly. A missing,
 * expiring or rejected token leads to refreshAccessToken under the same lock, then a second
 * callApi. callApi runs the injected call on the IO context, applies an optional feature-flagged
 * delay, maps the raw value through mapSuccess and the exceptions mapper, and hands every result
 * to networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import config.isEnabled
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.Result2.ResultCompanion.failure
import app.result.Result2.Failure
import app.result.Result2.Success
import ride.DalriTecEndPhotoData
import util.getErrorOrNull

internal class HandleApiCallSuspend7(
    private val backend: RiderBackendRepository,
    private val apiCall: ProceedApiCallFunction3
) {

    suspend operator fun invoke(): Result2<DalriTecEndPhotoData> {
        val authenticationSession = backend.authenticationData.session
        // Without a session no token is read or refreshed, and the call fails with
        // NotAuthorizedException after a non-fatal report.
        if (authenticationSession == null) {
            val failure = failure<DalriTecEndPhotoData>(NotAuthorizedException)
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }

        val nonScrambledEmail = backend.authenticationData.email ?: "noemail"

        // Reading under backend.lock orders this read with the refresh below, which holds the same
        // lock.
        val accessToken = backend.lock.withLock {
            backend.authenticationData.accessToken
        }

        // Tokens expiring within the next 30 seconds count as expired
        val accessTokenIsExpired = accessToken != null && backend.jwtHelper.isExpired(
            jwt = accessToken,
            currentTimeMillis = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000
        )

        // A null token skips the first attempt and goes straight to the refresh.
        if (accessToken != null && !accessTokenIsExpired) {
            val callAttempt = callApi(accessToken, nonScrambledEmail)
            val unauthorizedInsideApiCallAttempt =
                getErrorOrNull(callAttempt) is NotAuthorizedException

            // Only NotAuthorizedException falls through to the refresh, so success and any other
            // failure are returned as they are, and the API is called at most twice.
            if (!unauthorizedInsideApiCallAttempt) {
                return callAttempt
            }
        }

        // Missing, expired or rejected token: refresh it and try once more
        val freshTokenResponse = backend.lock.withLock {
            // The old token, possibly null, is handed to the refresh.
            backend.refreshAccessToken(accessToken)
        }

        // A BackendException thrown during the retry becomes a failure instead of escaping.
        return try {
            when (freshTokenResponse) {
                is Failure -> failure(freshTokenResponse.error)
                is Success -> callApi(freshTokenResponse.value, nonScrambledEmail)
            }
        } catch (exception: BackendException) {
            failure(exception)
        }
    }

    private suspend fun callApi(
        token: String,
        email: String,
    ): Result2<DalriTecEndPhotoData> {
        val result = withContext(backend.ioCoroutineContext) {
            apiCall.invoke(backend.riderApi, token, email)
        }

        val featuresModel = backend.featuresRegistry.get()
        val networkDelay = featuresModel.networkDelay().value()
        val delayMilliseconds = networkDelay.millis

        // The delay runs only when the feature flag is on, and its length is networkDelay.millis.
        if (networkDelay.isEnabled()) {
            backend.logDispatcher.log(
                level = Logger2.LogLevel.WARN,
                tag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMilliseconds)
            )
            delay(delayMilliseconds)
        }

        @Suppress("TooGenericExceptionCaught")
        val mappedResult = try {
            mapSuccess(result)
        } catch (exception: Exception) {
            failure<DalriTecEndPhotoData>(exception)
        }

        val apiResult = try {
            when (mappedResult) {
                is Success -> Success(mappedResult.value)
                is Failure -> {
                    val error = mappedResult.error as Exception
                    // Parse errors get a fatal report before being mapped like any other failure.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(ApiModel::class.java.simpleName, error)
                        )
                    }

                    failure<DalriTecEndPhotoData>(backend.exceptionsMapper.map(error))
                }
            }
        } catch (exception: BackendException) {
            failure<DalriTecEndPhotoData>(exception)
        }

        // networkStateKeeper sees each final result, whether success or failure.
        backend.networkStateKeeper.onResult(apiResult)
        return apiResult
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun mapSuccess(result: Result2<*>): Result2<DalriTecEndPhotoData> {
        if (result is Success) {
            try {
                val apiValue = result.value
                // Lists go through mapList and ApiModelBase through mapModel, while any other
                // value passes as is. The result is then cast to DalriTecEndPhotoData.
                return Success(
                    value = when (apiValue) {
                        is List<*> -> backend.sessionStore.mapList(apiValue)
                        is ApiModelBase -> backend.sessionStore.mapModel(apiValue)
                        else -> apiValue
                    } as DalriTecEndPhotoData
                )
            } catch (cause: Exception) {
                backend.errorsDispatcher.reportFatal(
                    FatalError.FailedToMapApiModel(ApiModel::class.java.simpleName, cause)
                )
                // After the fatal report the exception is rethrown, and callApi turns it into a
                // failure.
                throw cause
            }
        }

        // Any non-Success result is treated as a Failure, and its error is passed on unchanged.
        return failure((result as Failure).error)
    }
}
