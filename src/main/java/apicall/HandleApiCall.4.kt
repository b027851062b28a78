/*
 * Runs a backend call that needs authentication. It fails at once when there is no session.
 * Otherwise it tries the stored token unless that token is null or about to expire. It then gets a
 * token through getToken and retries when that first attempt is skipped or ends in
 * NotAuthorizedException. Each raw result goes through an optional feature-driven delay, then
 * mapResult, then networkStateKeeper.update. Both the token read and getToken hold tokenMutex.
 */
package apicall

import com.google.gson.JsonSyntaxException
import featureconfig.FeatureValue.Milliseconds
import featureconfig.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2 as Logger
import results.Result
import resultutils.getErrorOrNull

suspend fun RiderBackendRepository.handleApiCall(
    apiCall: ProceedApiCall
): Result<Any> {
    // With no session, no token is read and the call never runs; a non-fatal error is reported
    // first.
    if (authenticationData.currentSession() == null) {
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result.failure(NotAuthorizedException)
    }

    val email = authenticationData.email ?: "noemail"

    // Holding tokenMutex keeps this read from overlapping getToken, which runs under the same
    // lock.
    val originToken = tokenMutex.withLock {
        authenticationData.currentToken()
    }

    // Expiry is checked against a moment 30 seconds ahead of the adjusted current time
    if (originToken != null && !tokenExpiryChecker.isExpired(
            originToken,
            clock.currentTimeMillis() - timeOffsetProvider.offsetMillis() + 30000
        )
    ) {
        val result = withContext(ioCoroutineContext) {
            apiCall.invoke(api, originToken, email)
        }

        delayIfUtilOrDeveloper()

        val mappedResult = mapResult(result)

        networkStateKeeper.update(mappedResult)

        // Only NotAuthorizedException falls through to getToken; any other success or failure is
        // returned as it is.
        if (mappedResult.getErrorOrNull() !is NotAuthorizedException) {
            return mappedResult
        }
    }

    val tokenResult = tokenMutex.withLock {
        getToken(originToken)
    }

    // Only BackendException is turned into a failure here; other exceptions thrown by the call
    // propagate.
    return try {
        when (tokenResult) {
            is Result.Success -> {
                val result = withContext(ioCoroutineContext) {
                    apiCall.invoke(api, tokenResult.value, email)
                }
                delayIfUtilOrDeveloper()
                val mappedResult = mapResult(result)
                networkStateKeeper.update(mappedResult)
                mappedResult
            }

            is Result.Failure -> {
                val error = tokenResult.error
                Result.failure(error)
            }
        }
    } catch (e: BackendException) {
        Result.failure(e)
    }
}

private suspend fun RiderBackendRepository.delayIfUtilOrDeveloper() {
    // The feature value is cast to Milliseconds, so a value of another FeatureValue type makes
    // this throw.
    val delayMillis = (featuresRegistry.get().featureLiveData.value as Milliseconds).millis
    if (Milliseconds(delayMillis).asBoolean()) {
        logDispatcher.log(
            Logger.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delayMillis)
        )
        delay(delayMillis)
    }
}

private suspend fun RiderBackendRepository.mapResult(result: Result<Any>): Result<Any> {
    val parsedResult: Result<Any> = try {
        when (result) {
            is Result.Success -> {
                try {
                    // Lists are passed to resolveAll and ApiListModel values to mapResponse; any
                    // other value passes through unchanged.
                    val v = when (val value = result.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiListModel -> sessionStore.mapResponse(value)
                        else -> value
                    }

                    Result.Success(v as Unit)
                } catch (e: Exception) {
                    // The mapping error is dispatched as fatal and then rethrown, so the outer
                    // catch turns it into a failure.
                    errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("Unit", e))
                    throw e
                }
            }

            is Result.Failure -> Result.failure(result.error)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    return try {
        when (parsedResult) {
            is Result.Success -> Result.Success(parsedResult.value)

            is Result.Failure -> {
                val error = parsedResult.error as Exception
                // JSON syntax errors are also dispatched as fatal parse errors before
                // exceptionsMapper translates every failure.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        // A BackendException thrown during mapping becomes the failure itself.
        Result.failure(e)
    }
}
