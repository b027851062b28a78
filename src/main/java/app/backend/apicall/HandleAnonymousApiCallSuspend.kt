/*
 * Runs a blocking backend call on the backend's IO context, waits an optional developer-configured
 * delay, then maps the raw result to a VerificationComplete. Lists and ApiModelBase values go
 * through the API model mapper. A mapping failure is reported and becomes a failure, a JSON syntax
 * error is also reported, and every failure passes through the backend exception mapper. The
 * result observer then receives the final result, which is also returned.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.login.VerificationComplete
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs an anonymous backend call and maps its result to a [VerificationComplete], reporting
 * mapping and parsing failures.
 */
internal class HandleAnonymousApiCallSuspend(
    private val block: (VoiBackendApi) -> Result2<Any?>,
    private val backend: VoiRetrofitBackend,
) : suspend (CoroutineScope) -> Result2<VerificationComplete> {
    override suspend fun invoke(scope: CoroutineScope): Result2<VerificationComplete> {
        // The block runs on backend.ioContext so the blocking call stays off the caller's
        // dispatcher; the scope parameter is never read.
        val result = withContext(backend.ioContext) { block(backend.api) }

        // Optional artificial delay configured in the developer settings.
        val networkDelay = backend.developerSettings.get().networkDelay.value
        if (networkDelay.asBoolean()) {
            backend.logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            // The delay starts after the call has finished, so it holds back delivery of the
            // result, not the request itself.
            delay(networkDelay.millis)
        }

        val mapped: Result2<VerificationComplete> =
            try {
                when (result) {
                    is Result2.Success ->
                        Result2.success(
                            try {
                                // Any other value is cast directly, so a value that is not a
                                // VerificationComplete throws ClassCastException here, which is
                                // reported like a mapping failure.
                                when (val value = result.value) {
                                    is List<*> -> backend.apiModelMapper.mapList(value)
                                    is ApiModelBase -> backend.apiModelMapper.mapModel(value)
                                    else -> value
                                } as VerificationComplete
                            } catch (e: Exception) {
                                backend.fatalErrorReporter.report(FatalError.FailedToMapApiModel("ApiAuthToken", e))
                                // The exception is rethrown after the report so that the outer
                                // catch turns it into Result2.failure.
                                throw e
                            }
                        )
                    is Result2.Failure -> Result2.failure(result.error)
                }
            } catch (e: Exception) {
                Result2.failure(e)
            }

        val finalResult: Result2<VerificationComplete> =
            try {
                when (mapped) {
                    is Result2.Success -> Result2.success(mapped.value)
                    is Result2.Failure -> {
                        // The error is cast to Exception for the mapper, and the catch below
                        // handles only BackendException.
                        val error = mapped.error as Exception
                        if (error is JsonSyntaxException) {
                            backend.fatalErrorReporter.report(FatalError.FailedToParseApiModel("ApiAuthToken", error))
                        }
                        // Failures from the API and failures from mapping both go through
                        // backendExceptionMapper before they reach the caller.
                        Result2.failure(backend.backendExceptionMapper.map(error))
                    }
                }
            } catch (e: BackendException) {
                // A BackendException thrown by the mapper itself becomes the failure value.
                Result2.failure(e)
            }

        // The observer sees every outcome, success or failure, before it is returned to the
        // caller.
        backend.apiResultObserver.onResult(finalResult)
        return finalResult
    }
}
