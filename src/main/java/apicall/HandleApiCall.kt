/*
 * Runs backend calls made through VoiRetrofitBackend. handleApiCall needs a session, then uses the
 * stored access token unless it is missing or about to expire. If the token is missing or near
 * expiry, or the call fails with NotAuthorizedException, it refreshes the token through
 * hitApiWithFreshToken. proceedApiCall makes the request, maps API models to domain models through
 * sessionStore, converts failures with exceptionsMapper and records each result in
 * networkStateKeeper. The shared lock covers both reading and refreshing the token.
 */
package apicall

import app.backend.apicall.ApiModelBase
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import featureconfig.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * One backend call: given the API, the access token and the rider's email, it makes the request
 * and gives its result, T being the API model it returns.
 */
typealias ApiRequestFunction<T, TResult> = (RiderApi, String, String) -> Result2<T>

@PublishedApi
internal suspend inline fun <T, reified TResult : Any> VoiRetrofitBackend.proceedApiCall(
    accessToken: String,
    email: String,
    noinline apiRequest: ApiRequestFunction<T, TResult>
): Result2<TResult> {
    val result = withContext(ioCoroutineContext) { apiRequest(riderApi, accessToken, email) }

    //delay simulating network delay
    val networkDelay = featuresRegistry.get().networkDelay().value()
    // The delay happens after the response has arrived, so it makes the call take longer without
    // changing the request itself.
    if (networkDelay.asBoolean()) {
        logDispatcher.log(
            Logger2.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis)
        )
        delay(networkDelay.millis)
    }

    // map api model to domain model
    val mappedResult: Result2<TResult> = try {
        when (result) {
            is Result2.Success -> Result2.Success(
                try {
                    // A list goes through resolveAll and a single ApiModelBase through
                    // mapResponse, while any other value passes through unchanged. Because TResult
                    // is reified, the cast is checked at run time, so a wrong type throws here.
                    when (val value = result.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    } as TResult
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel(TResult::class.java.simpleName, e))
                    // Rethrowing lets the outer catch turn the mapping exception into a failure,
                    // which then still passes through exceptionsMapper below.
                    throw e
                }
            )
            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val finalResult: Result2<TResult> = try {
        when (mappedResult) {
            is Result2.Success -> Result2.Success(mappedResult.value)
            is Result2.Failure -> {
                val mappingException = mappedResult.error as Exception

                //Report error
                if (mappingException is JsonSyntaxException) {
                    // Only JSON syntax errors are reported as parse failures, but every failure is
                    // passed to exceptionsMapper.
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel(TResult::class.java.simpleName, mappingException))
                }
                Result2.failure(exceptionsMapper.map(mappingException))
            }
        }
    } catch (e: BackendException) {
        // A BackendException thrown while the failure is being mapped becomes the returned
        // failure.
        Result2.failure(e)
    }

    // This is reached for both success and failure, so the network state sees every call.
    networkStateKeeper.update(finalResult)
    return finalResult
}

@PublishedApi
internal suspend inline fun <T, reified TResult : Any> VoiRetrofitBackend.hitApiWithFreshToken(
    expiredToken: String?,
    email: String,
    noinline apiMethod: ApiRequestFunction<T, TResult>
): Result2<TResult> {
    // The refresh runs under the same lock that handleApiCall uses to read the token, so a read
    // and a refresh never overlap.
    val refreshResult = lock.withLock { refreshAccessToken(expiredToken) }
    return try {
        // The call made with the refreshed token is not retried again on NotAuthorizedException;
        // its result is returned as it is.
        when (refreshResult) {
            is Result2.Success -> proceedApiCall<T, TResult>(refreshResult.value, email, apiMethod)
            is Result2.Failure -> Result2.failure(refreshResult.error)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

suspend inline fun <T, reified TResult : Any> VoiRetrofitBackend.handleApiCall(
    noinline apiMethod: ApiRequestFunction<T, TResult>
): Result2<TResult> = withContext(ioCoroutineContext) {
    // Without a session, no request is made.
    if (authenticationData.getSession() != null) {
        val email = authenticationData.email ?: "noemail"

        // A null token skips the direct call below and goes straight to a refresh with null.
        val expiredToken = lock.withLock {
            authenticationData.accessToken()
        }

        // a token expiring within the next 30 seconds is treated as expired
        expiredToken?.takeUnless {
            // For example, with a clock of 1,000,000 ms and a server offset of 5,000, the token is
            // checked against 1,025,000. Any result except a NotAuthorizedException failure is
            // returned early.
            jwtHelper.isExpired(it, clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30_000)
        }?.let {
            //jwt present and valid
            proceedApiCall<T, TResult>(it, email, apiMethod)
                .takeUnless { result -> (result as? Result2.Failure)?.error is NotAuthorizedException }
                ?.let { result -> return@withContext result }
        }

        //this launches refresh flow - if we don't know token is expired, but the api returned 401, we assume it is expired
        hitApiWithFreshToken<T, TResult>(expiredToken, email, apiMethod)
    } else {
        val error: Result2<TResult> = Result2.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        error
    }
}
