/*
 * Runs an API call on the IO context with the rider API, may wait a feature-configured delay, then
 * maps the payload through the session store into a VerificationComplete. Errors from the call or
 * from mapping become Result2 failures. JSON syntax errors are also reported as parse failures,
 * and each failure's error goes through the exceptions mapper. The final result goes to the
 * network state keeper before it is returned, so the keeper sees successes as well as failures.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Log
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.login.VerificationComplete
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Suppress("SwallowedException", "TooGenericExceptionCaught")
private suspend fun VoiRetrofitBackend.handleAnonymousApiCall(apiCall: ApiCallFunction): Result2<Any?> {
    val apiCallResult = withContext(ioCoroutineContext) { apiCall(riderApi) }.also {
        // The delay is read from the live registry on each call and applied only when asBoolean is
        // true. The wait comes after the call has returned, so it holds back the result, not the
        // request.
        val delay = featuresRegistry.get().liveRegistry().networkDelay() as FeatureValue.LongValue

        if (delay.asBoolean()) {
            logDispatcher.log(
                Log.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you" +
                        " are a powerful QA.",
                mapOf("delay" to delay.value)
            )
            delay(delay.value)
        }
    }
    val rawResult = try {
        when (apiCallResult) {
            is Result2.Success -> {
                val data = try {
                    when (val value = apiCallResult.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    } as VerificationComplete
                } catch (e: Exception) {
                    // Mapping errors are reported under the ApiAuthToken label and then rethrown,
                    // so the outer catch of this block turns them into a failure.
                    errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiAuthToken", e))
                    throw e
                }
                Result2.success(data)
            }
            is Result2.Failure -> Result2.failure(apiCallResult.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    // A BackendException thrown while mapping the error becomes the failure itself, while any
    // other exception from the mapper reaches the caller.
    val mappedResult = try {
        when (rawResult) {
            is Result2.Success -> Result2.success(rawResult.value)
            is Result2.Failure -> {
                if (rawResult.error is JsonSyntaxException) {
                    errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiAuthToken", rawResult.error))
                }
                Result2.failure(exceptionsMapper.map(rawResult.error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    networkStateKeeper.report(mappedResult)

    return mappedResult
}
