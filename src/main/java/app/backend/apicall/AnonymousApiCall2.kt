/*
 * Runs an anonymous backend request on the backend's IO context and may then wait an extra delay
 * taken from a feature flag. The response is then cast to an OngoingVerification. Mapping and JSON
 * parse errors are reported as fatal errors, and failures are converted through the exceptions
 * mapper. Every result, success or failure, is recorded in the network state keeper before it is
 * returned.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.login.OngoingVerification
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AnonymousApiCall2(private val callback: ApiCallHandler, private val capturedBackend: RiderBackendRepository) {

    /**
     * Responsible to perform a backend request using the provided [callback]
     */
    suspend operator fun invoke(): Result2<Any> {
        val backend = capturedBackend

        val settingDispatcher = backend.ioCoroutineContext
        // Only the request itself runs on backend.ioCoroutineContext; delay, mapping and state
        // updates resume on the caller's context.
        val response = withContext(settingDispatcher) {
            ProceedAnonymousApiCall(callback, backend)()
        }

        val networkDelay = backend.featuresRegistry.get().getFeatureLiveData().value
        val delayMillis = networkDelay.millis
        // The delay comes after the response has arrived, so it lengthens the wait without
        // changing the result; the warning log carries the delay in milliseconds.
        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
            )
            delay(delayMillis)
        }

        // Maps the raw response to an ongoing verification; mapping errors are reported and turned into failures
        val mapped: Result2<Any> = try {
            when (response) {
                is Result2.Success -> {
                    val verification = try {
                        // Lists go through resolveAll and ApiListModel through mapResponse; any
                        // other value is cast directly. A value that is not an OngoingVerification
                        // throws here, is reported, rethrown and becomes a failure in the outer
                        // catch.
                        when (val value = response.value) {
                            is List<*> -> backend.apiModelMapper.resolveAll(value)
                            is ApiListModel -> backend.apiModelMapper.mapResponse(value)
                            else -> value
                        } as OngoingVerification
                    } catch (e: Exception) {
                        backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("ApiSingleSignOnResponse", e))
                        throw e
                    }
                    Result2.Success(verification)
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val result: Result2<Any> = try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // Only JSON syntax errors are reported as parse errors, but every failure is
                    // passed through exceptionsMapper.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("ApiSingleSignOnResponse", error))
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            // A BackendException thrown while mapping the error becomes the failure itself.
            Result2.failure(e)
        }
        backend.networkStateKeeper.update(result)
        return result
    }
}
