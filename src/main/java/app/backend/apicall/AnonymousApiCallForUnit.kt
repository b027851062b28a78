/*
 * Runs an unauthenticated rider API call whose success carries no data, on the backend's IO
 * context, then waits for the configured debug network delay if one is set. The success value is
 * still routed through the data mapper and must come out as Unit. Failures go through the
 * backend's exception mapper, and every final result updates the network state keeper.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.lambdas.DispatchFunction
import app.network.callbacks.Logger2 as Logger
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A wrapper class to wrap a VoiApi call for which no access token is needed.
 * Backend-specific error handling and exceptions mapping also happens here.
 */
class AnonymousApiCallForUnit(
    private val proceedCall: DispatchFunction,
    private val backend: VoiRetrofitBackend,
) {

    suspend operator fun invoke(): Result2<Unit> {
        val result = withContext(backend.ioCoroutineContext) {
            ProceedUnitCall(proceedCall, backend).invoke()
        }

        val networkDelay = backend.featuresRegistry.get().networkDelay().value()
        // The delay value is read from the features registry on every invocation, so it can change
        // between requests.
        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                Logger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.milliseconds),
            )
            delay(networkDelay.milliseconds)
        }

        // API models are mapped to domain models; a failed mapping is reported and becomes a failure.
        val mappedResult: Result2<Unit> = try {
            when (result) {
                is Result2.Success -> {
                    // Any mapped value other than Unit fails the cast. The ClassCastException is
                    // reported under the JSONObject label, rethrown, and caught below as a
                    // failure.
                    val unit = try {
                        when (val data = result.value) {
                            is List<*> -> backend.dataMapper.mapList(data)
                            is ApiModel -> backend.dataMapper.map(data)
                            else -> data
                        } as Unit
                    } catch (e: Exception) {
                        backend.errorReporter.report(FatalError.FailedToMapApiModel("JSONObject", e))
                        throw e
                    }
                    Result2.Success(unit)
                }
                is Result2.Failure -> Result2.failure(result.throwable)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val backendResult: Result2<Unit> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    // Only a JsonSyntaxException is reported as a parse failure. Every failure,
                    // reported or not, is then converted by the exception mapper.
                    val exception = mappedResult.throwable as Exception
                    if (exception is JsonSyntaxException) {
                        backend.errorReporter.report(FatalError.FailedToParseApiModel("JSONObject", exception))
                    }
                    Result2.failure(backend.exceptionMapper.map(exception))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        // The state keeper sees the same result the caller gets, after all mapping has been done.
        return backendResult.also { unitResult ->
            backend.networkStateKeeper.update(unitResult)
        }
    }

    class ProceedUnitCall(
        private val proceedCall: DispatchFunction,
        private val backend: VoiRetrofitBackend,
    ) {
        /**
         * Hands the backend's rider API to the dispatch function. No access token is supplied.
         */
        suspend operator fun invoke() = proceedCall.invoke(backend.riderApi)
    }
}
