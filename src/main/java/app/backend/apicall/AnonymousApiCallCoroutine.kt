/*
 * Runs one backend call and converts its raw response into the result callers get. The call runs
 * on the backend's IO context, then an optional fixed delay from the feature registry is logged
 * and awaited. A success body goes through the rider data mapper, and a failure there is reported
 * and becomes a failed result. Failures then pass through the backend's exceptions mapper, with
 * JSON syntax errors reported first. Each final result updates the network state keeper before it
 * is returned.
 */
package app.backend.apicall

import app.dispatch4.LambdaDispatcher
import app.feature.delay.NetworkDelay
import app.feature.delay.isActive
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AnonymousApiCallCoroutine(
    private val block: LambdaDispatcher,
    private val backend: VoiRetrofitBackend,
) {

    suspend operator fun invoke(scope: CoroutineScope): Result2<Any?> {
        val response = withContext(backend.ioCoroutineContext) {
            block(backend.riderApi)
        } as Result2<*>
        // The registry is read on every call, and the cast expects it to hold a Fixed delay.
        val networkDelay = backend.featuresRegistry.get().networkDelay().value() as NetworkDelay.Fixed
        if (networkDelay.isActive()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis),
            )
            // The wait comes after the response has arrived, so with millis of 500 the caller gets
            // its result about 500 ms later.
            delay(networkDelay.millis)
        }
        // A body that cannot be mapped is reported and then turned into a failed result.
        val mapped: Result2<Any?> = try {
            when (response) {
                is Result2.Success -> try {
                    val value = when (val body = response.value) {
                        is List<*> -> backend.voiRiderDataMapper.resolveAll(body)
                        is ApiListModel -> backend.voiRiderDataMapper.mapResponse(body)
                        else -> body
                    }
                    Result2.Success<Any?>(value as String)
                } catch (e: Exception) {
                    // The exception is reported and rethrown, so the outer catch turns it into a
                    // failed result.
                    backend.errorsDispatcher.report(
                        FatalError.FailedToMapApiModel("ApiEmailVerificationLinkResponse", e),
                    )
                    throw e
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val result: Result2<Any?> = try {
            when (mapped) {
                is Result2.Success -> Result2.Success<Any?>(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.report(
                            FatalError.FailedToParseApiModel("ApiEmailVerificationLinkResponse", error),
                        )
                    }
                    // If the mapper throws a BackendException, that exception becomes the failure
                    // instead.
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // Failures update the keeper as well as successes.
        backend.networkStateKeeper.update(result)
        return result
    }
}
