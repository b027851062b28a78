package apicall

import com.google.gson.JsonSyntaxException
import features.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2
import util.errorOrNull

/**
 * PublishedApi lets the public inline handleApiCall call this internal function.
 */
@PublishedApi
internal suspend inline fun <T, reified TResult : Any> VoiRetrofitBackend.proceedApiCall(
    accessToken: String,
    email: String,
    apiRequest: ApiRequestFunction<T, TResult>
): Result2<TResult> {
    val result = withContext(ioCoroutineContext) { apiRequest(riderApi, accessToken, email) }

    //delay simulating network delay
    val networkDelay = featuresRegistry.get().networkDelay.value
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
                    when (val value = result.value) {
                        is List<*> -> sessionStore.mapList(value)
                        is ApiModel -> sessionStore.mapModel(value)
                        else -> value
                    } as TResult
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel(TResult::class.java.simpleName, e))
                    // Rethrown after reporting so the outer catch turns it into a failure.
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
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel(TResult::class.java.simpleName, mappingException))
                }
                Result2.failure(exceptionMapper.lift(mappingException))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // Every final result, failures included, reaches the network state keeper.
    networkStateKeeper.onResult(finalResult)
    return finalResult
}

@PublishedApi
internal suspend inline fun <T, reified TResult : Any> VoiRetrofitBackend.hitApiWithFreshToken(
    expiredToken: String?,
    email: String,
    apiMethod: ApiRequestFunction<T, TResult>
): Result2<TResult> {
    // Refresh runs under the same lock as the token read, so concurrent callers cannot refresh at
    // the same time.
    val refreshResult = lock.withLock { refreshAccessToken(expiredToken) }
    return try {
        when (refreshResult) {
            is Result2.Success -> proceedApiCall<T, TResult>(refreshResult.value, email, apiMethod)
            is Result2.Failure -> Result2.failure(refreshResult.error)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

suspend inline fun <T, reified TResult : Any> VoiRetrofitBackend.handleApiCall(
    apiMethod: ApiRequestFunction<T, TResult>
): Result2<TResult> = withContext(ioCoroutineContext) {
    if (authenticationData.getCredentials() != null) {
        val email = authenticationData.getEmail() ?: "noemail"

        val expiredToken = lock.withLock {
            authenticationData.getAccessToken()
        }

        // a token expiring within the next 30 seconds is treated as expired
        expiredToken?.takeUnless {
            // Subtracting the server time offset compares expiry against server time rather than
            // the device clock.
            jwtHelper.isExpired(it, clock.currentTimeMillis() - serverTimeSync.getTimeOffset() + 30_000)
        }?.let {
            //jwt present and valid
            proceedApiCall<T, TResult>(it, email, apiMethod)
                .takeUnless { result -> result.errorOrNull() is NotAuthorizedException }
                ?.let { result -> return@withContext result }
        }

        //this launches refresh flow - if we don't know token is expired, but the api returned 401, we assume it is expired
        hitApiWithFreshToken<T, TResult>(expiredToken, email, apiMethod)
    } else {
        // Without credentials no request is made.
        val error = Result2.failure<TResult>(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        error
    }
}
