package app.backend.apicall

import com.google.gson.JsonSyntaxException
import featureconfig.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs an anonymous API call on [ioCoroutineContext], waits for the debug network delay when one is
 * set, maps the returned model and turns failures into [BackendException]s.
 */
internal suspend inline fun <reified TResult : Any> VoiRetrofitBackend.handleAnonymousApiCall(
    noinline apiCall: (VoiBackendApi) -> Result2<Any?>,
): Result2<TResult> {
    // Only apiCall runs on ioCoroutineContext; the delay, mapping and state update run on the
    // caller's context.
    val result = withContext(ioCoroutineContext) { apiCall(riderApi) }

    val debugNetworkDelayTimer =
        featuresRegistry.get().networkDelay().value()

    // The delay comes after the call has returned, so it adds latency without changing the result.
    if (debugNetworkDelayTimer.asBoolean()) {
        logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to debugNetworkDelayTimer.millis),
        )
        delay(debugNetworkDelayTimer.millis)
    }

    val mapped = try {
        when (result) {
            is Result2.Success -> try {
                // Lists and API models are mapped before the value is read as a TResult.
                val data = when (val value = result.value) {
                    is List<*> -> sessionStore.resolveAll(value)
                    is ApiModelBase -> sessionStore.mapResponse(value)
                    else -> value
                }
                // A value that is not a TResult throws here, so it is reported as a mapping failure
                // and rethrown.
                Result2.success(data as TResult)
            } catch (exception: Exception) {
                errorsDispatcher.reportFatal(
                    FatalError.FailedToMapApiModel(TResult::class.java.simpleName, exception),
                )
                throw exception
            }

            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (exception: Exception) {
        // Turns the rethrown mapping exception into a failure instead of letting it escape.
        Result2.failure(exception)
    }

    val response = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val exception = mapped.error as Exception
                // Only JSON syntax errors are reported as parse failures, but every failure still
                // goes through exceptionsMapper.
                if (exception is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(
                        FatalError.FailedToParseApiModel(TResult::class.java.simpleName, exception),
                    )
                }
                Result2.failure(exceptionsMapper.map(exception))
            }
        }
    } catch (exception: BackendException) {
        // A BackendException thrown while mapping is returned as a failure.
        Result2.failure(exception)
    }

    // The state keeper sees every response, whether it succeeded or failed.
    networkStateKeeper.update(response)
    return response
}
