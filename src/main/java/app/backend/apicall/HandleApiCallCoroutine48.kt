/*
 * Runs a backend call for RiderBackendRepository with the current access token and retries it once
 * with a refreshed token. It fails early when there is no authentication state. Otherwise it
 * checks the token against the server-adjusted clock and runs the call on ioContext, with an
 * optional feature-flag delay. It then maps the response through sessionStore, converts failures
 * through exceptionsMapper and reports the outcome to networkStateKeeper. A missing token, a token
 * about to expire or a NotAuthorizedException from the first call all lead to a refresh under lock
 * and one repeated call.
 */
package app.backend.apicall

import app.backend.apicall.ApiListModel
import app.backend.apicall.SetupCall
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.Result2.Companion.failure
import app.result.Result2.Failure
import app.result.Result2.Success
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun RiderBackendRepository.handleApiCall(apiCall: SetupCall): Result2<Unit> {
    val authentication = authenticationData
    if (authentication.state == null) {
        return failure<Unit>(
            NotAuthorizedException
        ).withErrorReported(errorsDispatcher, NonFatalError.NotAuthenticatedApiCall)
    }
    // A missing email is passed to apiCall as "noemail".
    val email = authentication.email ?: "noemail"

    // Lists go through sessionStore.resolveAll, ApiListModel through mapResponse, and any other
    // value passes unchanged. Each result is cast to Unit. A mapping exception is reported as
    // fatal and rethrown, and the outer catch turns it into a failure.
    suspend fun Result2<*>.sieveData(): Result2<Unit> = try {
        when (this) {
            is Success -> Success(
                try {
                    when (val data = value) {
                        is List<*> -> sessionStore.resolveAll(data)
                        is ApiListModel -> sessionStore.mapResponse(data)
                        else -> data
                    } as Unit
                } catch (e: Exception) {
                    errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("Unit", e))
                    throw e
                }
            )
            is Failure -> failure(error)
        }
    } catch (e: Exception) {
        failure(e)
    }

    // JSON parse errors are reported as fatal before exceptionsMapper converts the error, and a
    // BackendException thrown here becomes a failure.
    suspend fun Result2<Unit>.mapFailureException(): Result2<Unit> = try {
        when (this) {
            is Success -> Success(value = value)
            is Failure -> {
                val exception = error as Exception
                if (exception is JsonSyntaxException) {
                    errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("Unit", exception))
                }
                failure(error = exceptionsMapper.map(exception))
            }
        }
    } catch (e: BackendException) {
        failure(e)
    }

    // The same lock guards refreshAccessToken, so this read never overlaps a refresh.
    val accessToken = lock.withLock {
        authentication.accessToken
    }

    // The token must stay valid 30 seconds past server time; with the clock at 1,000,000 ms and an
    // offset of 2,000, it is checked at 1,028,000.
    val tokenStateBeforeApiCall = accessToken?.let { token ->
        val validToenTime = _internalClock.currentTimeMillis() -
            serverTimeSync.currentOffset() + 30 * 1000

        if (!jwtHelper.isExpired(token, validToenTime)) {
            token
        } else {
            null
        }
    }

    if (tokenStateBeforeApiCall != null) {
        // Token is present and not about to expire
        val result = withContext(ioContext) {
            apiCall(riderApi, tokenStateBeforeApiCall, email)
        }

        val networkDelay = featuresRegistry.get().getLongValue(NETWORK_DELAY)
        if (isTestFeatureEnabled(networkDelay)) {
            logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay)
            )
            delay(networkDelay)
        }

        // Response data is mapped first, then any failure is converted.
        val outcome = result.sieveData().mapFailureException()

        networkStateKeeper.report(outcome)

        // For happy path, just return response
        if (outcome.getErrorOrNull() !is NotAuthorizedException) {
            // Every outcome except NotAuthorizedException, including other failures, is returned
            // without a retry.
            return outcome
        } // If fails try refresh token
    }

    // Reached with no usable token or after an unauthorized first call, and the old token,
    // possibly null, is passed to the refresh.
    val refreshTokenResult: Result2<String> = lock.withLock {
        refreshAccessToken(accessToken)
    }

    return if (refreshTokenResult is Success) {
        try {
            val newToken = refreshTokenResult.value
            val repeatApiCallResult = withContext(ioContext) {
                apiCall(riderApi, newToken, email)
            }

            val networkDelay = featuresRegistry.get().getLongValue(NETWORK_DELAY)
            if (isTestFeatureEnabled(networkDelay)) {
                logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to networkDelay)
                )
                delay(networkDelay)
            }
            val outcome = repeatApiCallResult.sieveData().mapFailureException()
            networkStateKeeper.report(outcome)

            outcome
        } catch (e: BackendException) {
            failure(e)
        }
    } else {
        // A failed refresh holds no value, so it is returned as the call's result.
        @Suppress("UNCHECKED_CAST")
        refreshTokenResult as Result2<Unit>
    }
}
