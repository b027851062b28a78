/*
 * Runs an authenticated backend call on the IO context, turns its response into a Result2<Unit>,
 * and retries once with a refreshed token when the current one is missing, about to expire or
 * rejected as unauthorized. handleApiCall reads the token and refreshes it under the repository's
 * shared lock, passes each response through toSuccessResult and reports every mapped result to
 * networkStateKeeper. debugDelayIfPresent runs after each call and can add a configured pause.
 */
package app.backend.apicall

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

suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiRequestFunction3): Result2<Unit> {

    if (authenticationData.currentUser() == null) {
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    // A missing email does not stop the call; the fixed fallback is passed as the user id instead.
    val userId = authenticationData.getEmail() ?: "noemail"

    val currentAccessToken = lock.withLock { authenticationData.accessToken() }
    val isIdTokenValid =
        currentAccessToken?.let {
            // Expiry is judged 30 seconds early against server-adjusted time, e.g. local 100000 ms
            // with offset 2000 ms checks at 128000 ms, so a nearly expired token is refreshed
            // before use.
            val timestampWithZoneCorrection =
                clock.currentTimeMillis() - serverTimeSync.offset() + 30 * 1_000
            !jwtHelper.isExpired(it, timestampWithZoneCorrection)
        } ?: false

    if (isIdTokenValid) {
        val response = withContext(ioCoroutineContext) {
            // The token is non-null here because isIdTokenValid is true only when a token existed.
            apiCall(riderApi, currentAccessToken!!, userId)
        }

        debugDelayIfPresent()

        val result = toSuccessResult(response)
        networkStateKeeper.update(result)

        // Successes and every failure other than NotAuthorizedException end here; only an
        // unauthorized response reaches the refresh.
        if (result.getErrorOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // Token missing, expired or rejected: refresh it and retry the call once.
    val refreshTokenResult = lock.withLock { refreshAccessToken(currentAccessToken) }
    // A failed refresh is returned as is, and the retry is never repeated.
    return when (refreshTokenResult) {
        is Result2.Success -> {
            try {
                val response = withContext(ioCoroutineContext) {
                    apiCall(riderApi, refreshTokenResult.value, userId)
                }

                debugDelayIfPresent()

                toSuccessResult(response).also {
                    networkStateKeeper.update(it)
                }
            } catch (exception: BackendException) {
                Result2.failure(exception)
            }
        }
        is Result2.Failure -> Result2.failure(refreshTokenResult.error)
    }

}

private suspend fun RiderBackendRepository.toSuccessResult(response: Result2<Any?>): Result2<Unit> {
    val mappedResult: Result2<Unit> =
        try {
            when (response) {
                is Result2.Success -> {
                    val data = response.value
                    // A value that is not Unit fails this cast, which is caught below and reported
                    // as a mapping error.
                    Result2.success(
                        when (data) {
                            is List<*> -> sessionStore.processList(data)
                            is ApiModelBase -> sessionStore.processModel(data)
                            else -> data
                        } as Unit
                    )
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {

            errorsDispatcher.report(
                FatalError.FailedToMapApiModel(
                    "Unit",
                    e
                )
            )

            Result2.failure(e)
        }

    return try {
        when (mappedResult) {
            is Result2.Success -> Result2.success(mappedResult.value)
            is Result2.Failure -> {
                val error = mappedResult.error as Exception
                // Parse errors get an extra report, and every failure is then converted into a
                // backend exception.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.report(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(exceptionMapper.toBackendException(error))
            }
        }
    } catch (exception: BackendException) {
        // A BackendException thrown by the mapper still comes back as a failure rather than
        // escaping.
        Result2.failure(exception)
    }
}


private suspend fun RiderBackendRepository.debugDelayIfPresent() {
    val delay = featuresRegistry.get().getFeatureLiveData().value.getMilliseconds()
    if (delay.asBoolean()) {
        logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delay)
        )
        // Suspends the calling coroutine for the configured number of milliseconds.
        delay(delay)
    }
}
