/*
 * Runs a backend call for the signed-in account with an access token and retries it once with a
 * refreshed token. handleApiCall refuses calls when no account is present. It uses the stored
 * token if that token is not expiring within 30 seconds of the server-adjusted time. Otherwise, or
 * when the call fails with NotAuthorizedException, it refreshes the token under the shared lock.
 * proceedApiCall runs the call on the IO context, maps the payload through sessionStore and turns
 * failures into backend exceptions. Every completed call result goes to networkStateKeeper.
 */
package apicall

import com.google.gson.JsonSyntaxException
import extensions.getErrorOrNull
import app.feature.config.FeatureRegistry
import features.asBoolean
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

suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiCallFunction): Result2<List<String>> {
    if (authenticationData.currentAccount() == null) {
        val failure = Result2.failure(NotAuthorizedException)
        errorsDispatcher.trackNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    // This userId is passed to every apiCall, with the fallback when no email is stored.
    val userId: String = authenticationData.email ?: "noemail"

    // Reads the token under the same lock that guards refreshes, so it never sees a refresh half
    // done.
    val authToken: String? = lock.withLock {
        authenticationData.getAccessToken()
    }

    // controllo se è valido il token
    if (authToken != null && !jwtHelper.isExpired(authToken, clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30000)) {
        // si fa la api call
        val finalResponse = proceedApiCall(apiCall, authToken, userId)
        networkStateKeeper.onApiResult(finalResponse)

        // se la chiamata è stata rifiutata come non autorizzata si rinnova il token
        if (finalResponse.getErrorOrNull() !is NotAuthorizedException) {
            // Any result other than NotAuthorizedException is returned as is, including other
            // failures.
            return finalResponse
        }
    }

    // Gets the old token, possibly null, and runs under the lock so that concurrent refreshes
    // happen one at a time.
    val refreshResult = lock.withLock { refreshAccessToken(authToken) }
    return try {
        // A failed refresh returns its error at once, so the call is retried at most once.
        val newToken = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }
        val response = proceedApiCall(apiCall, newToken, userId)
        networkStateKeeper.onApiResult(response)
        response
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}

private suspend fun RiderBackendRepository.proceedApiCall(apiCall: ApiCallFunction, token: String, userId: String): Result2<List<String>> {
    val res = withContext(ioCoroutineContext) { apiCall(riderApi, token, userId) }

    // The delay runs after the call returns, so it holds back the result and not the request.
    val delayMillis = (featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds).value
    if (FeatureRegistry.Milliseconds(delayMillis).asBoolean()) {
        logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to delayMillis))
        delay(delayMillis)
    }

    // si fa il processing della risposta
    val response: Result2<List<String>> = try {
        when (res) {
            is Result2.Success -> {
                try {
                    // List values go through mapList and ApiListModel values through mapListModel;
                    // other values pass through unmapped.
                    var value: Any? = res.value
                    if (value is List<*>) {
                        value = sessionStore.mapList(value)
                    } else if (value is ApiListModel) {
                        value = sessionStore.mapListModel(value)
                    }
                    Result2.Success(value as List<String>)
                } catch (error: Exception) {
                    errorsDispatcher.trackFatal(FatalError.FailedToMapApiModel(ApiModel::class.java.simpleName, error))
                    // The rethrow reaches the outer catch, which turns it into a failure.
                    throw error
                }
            }
            is Result2.Failure -> Result2.failure(res.error)
        }
    } catch (error: Throwable) {
        // Non-Exception throwables such as Errors are rethrown and never wrapped.
        if (error !is Exception) throw error
        Result2.failure(error)
    }

    // se è andato male lo mappo sulle mie eccezioni nostre
    return try {
        when (response) {
            is Result2.Success -> Result2.Success(response.value)
            is Result2.Failure -> {
                val rawError = response.error as Exception
                // JSON syntax errors are also tracked as fatal parse errors before they are
                // mapped.
                if (rawError is JsonSyntaxException) {
                    errorsDispatcher.trackFatal(FatalError.FailedToParseApiModel(ApiModel::class.java.simpleName, rawError))
                }

                val backendError = exceptionsMapper.map(rawError)
                Result2.failure(backendError)
            }
        }
    } catch (error: BackendException) {
        // A BackendException thrown while mapping still comes back as a failure.
        Result2.failure(error)
    }
}
