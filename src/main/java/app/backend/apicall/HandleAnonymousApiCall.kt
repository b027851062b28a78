/*
 * Runs a backend call on the repository's call context, may wait a configured delay, and then
 * turns the outcome into Result2<Unit>. A successful body is resolved through the session store if
 * it is a list or an ApiListModel, and is then cast to Unit. A mapping error is reported and
 * becomes a failure. A failure that is a JSON syntax error is reported as a parse error, and every
 * failure is translated by exceptionsMapper. The final result goes to resultListener before it is
 * returned.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend inline fun RiderBackendRepository.handleAnonymousApiCall(
    noinline block: VoiBackendApi.() -> Result2<Any>,
): Result2<Unit> {
    val result = withContext(callContext) { block(api) }

    // Artificial latency that can be switched on for testing builds
    val networkDelay = featureRegistry.get().networkDelay.value as FeatureValue.LongValue
    // asBoolean decides whether the delay is on, and delay() takes the value as milliseconds.
    if (networkDelay.asBoolean()) {
        logger.log(
            Logger2.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.value),
        )
        delay(networkDelay.value)
    }

    val mapped: Result2<Unit> = try {
        when (result) {
            is Result2.Success -> {
                val value = try {
                    when (val body = result.value) {
                        is List<*> -> sessionStore.resolveAll(body)
                        is ApiListModel -> sessionStore.mapResponse(body)
                        else -> body
                    } as Unit
                } catch (e: Exception) {
                    errorReporter.report(FatalError.FailedToMapApiModel("Unit", e))
                    // Rethrowing lets the outer catch turn the error into a failure, so it does
                    // not escape the function.
                    throw e
                }
                Result2.success(value)
            }
            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val response: Result2<Unit> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    errorReporter.report(FatalError.FailedToParseApiModel("Unit", error))
                }
                // A BackendException thrown while translating is caught below and becomes the
                // failure itself.
                Result2.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // The listener is called for both successes and failures, before the caller sees the result.
    resultListener.onResult(response)
    return response
}
