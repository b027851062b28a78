/*
 * Runs an unauthenticated rider API call on the backend's IO context and turns its raw result into
 * refreshed auth tokens or a failure. After an optional debug network delay, a success goes
 * through the backend's data mapper and a failure goes through its exception mapper. Every final
 * result updates the network state keeper before it is returned.
 */
package app.backend.apicall

import app.feature.config.asBoolean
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
class AnonymousApiCallForTokens(
    private val proceedCall: ResultHandlerLambda,
    private val backend: VoiRetrofitBackend,
) {

    /**
     * Only the call itself switches to the IO context. The delay, mapping and error reporting run
     * in the caller's coroutine context.
     */
    suspend operator fun invoke(): Result2<VoiRetrofitBackend.RefreshedAuthTokens> {
        val result = withContext(backend.ioCoroutineContext) {
            ProceedAccessTokensCall(proceedCall, backend).invoke()
        }

        // The delay starts after the call has returned. It lengthens the time until the caller
        // gets a result but does not change what was received.
        val networkDelay = backend.featuresRegistry.get().networkDelay().value()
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
        val mappedResult: Result2<VoiRetrofitBackend.RefreshedAuthTokens> = try {
            when (result) {
                is Result2.Success -> {
                    // Lists go to mapList, ApiModels go to map, and other values stay as they are.
                    // A result that is not refreshed tokens throws ClassCastException, which is
                    // reported and rethrown so the outer catch turns it into a failure.
                    val tokens = try {
                        when (val data = result.value) {
                            is List<*> -> backend.dataMapper.mapList(data)
                            is ApiModel -> backend.dataMapper.map(data)
                            else -> data
                        } as VoiRetrofitBackend.RefreshedAuthTokens
                    } catch (e: Exception) {
                        backend.errorReporter.report(FatalError.FailedToMapApiModel("ApiAccessAndAuthTokens", e))
                        throw e
                    }
                    Result2.Success(tokens)
                }
                is Result2.Failure -> Result2.failure(result.throwable)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val backendResult: Result2<VoiRetrofitBackend.RefreshedAuthTokens> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    // For example, when the call fails with a JsonSyntaxException, that exception
                    // is reported here as a parse failure and is then still converted by the
                    // exception mapper.
                    val exception = mappedResult.throwable as Exception
                    if (exception is JsonSyntaxException) {
                        backend.errorReporter.report(FatalError.FailedToParseApiModel("ApiAccessAndAuthTokens", exception))
                    }
                    // A BackendException thrown by the mapper becomes the failure itself.
                    Result2.failure(backend.exceptionMapper.map(exception))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        return backendResult.also { tokensResult ->
            backend.networkStateKeeper.update(tokensResult)
        }
    }

    class ProceedAccessTokensCall(
        private val proceedCall: ResultHandlerLambda,
        private val backend: VoiRetrofitBackend,
    ) {
        suspend operator fun invoke() = proceedCall.invoke(backend.riderApi)
    }
}
