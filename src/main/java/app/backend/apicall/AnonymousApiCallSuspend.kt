/*
 * Runs one backend call whose block receives only the rider API, then turns its raw result into a
 * Result2<String>. After the call, an optional feature-flagged delay is applied. A success value
 * is then mapped through the session store, and a failure goes through the exceptions mapper. The
 * final result is recorded with the network state keeper before it is returned.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

public class AnonymousApiCallSuspend(
    private val block: VoiBackendApi.() -> Result2<*>,
    private val backend: RiderBackendRepository,
) {
    public suspend operator fun invoke(): Result2<String> {
        // Only the call itself moves to the IO context; the delay, mapping and recording below run
        // on the caller's context.
        val rawApiResult = withContext(backend.ioCoroutineContext) {
            block(backend.riderApi)
        }

        val delay: FeatureRegistry.Milliseconds =
            backend.featuresRegistry.get().networkDelay().currentValue()
        val delayOverride =
            delay.millis

        // The wait starts after the call has already returned, so it delays the result, not the
        // request; when asBoolean is false nothing is logged or waited.
        if (asBoolean(FeatureRegistry.Milliseconds(delayOverride))) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayOverride),
            )
            delay(delayOverride)
        }

        val mappedApiResult: Result2<String> = try {
            when (rawApiResult) {
                is Success -> {
                    try {
                        val value = rawApiResult.value
                        // Lists and ApiModelBase values go through the session store and other
                        // values pass as they are; the outcome must be a String, or the cast
                        // throws.
                        Success(
                            when (value) {
                                is List<*> -> backend.sessionStore.mapList(value)
                                is ApiModelBase -> backend.sessionStore.mapModel(value)
                                else -> value
                            } as String
                        )
                    } catch (ex: Exception) {
                        backend.errorsDispatcher.report(
                            FatalError.FailedToMapApiModel(
                                SignInCompleteResponse::class.java.simpleName,
                                ex,
                            )
                        )
                        // Rethrowing lets the outer catch turn the error into a Failure, which the
                        // block below then maps.
                        throw ex
                    }
                }

                is Failure -> Result2.failure(rawApiResult.error)
            }
        } catch (ex: Exception) {
            Result2.failure(ex)
        }

        val recorded: Result2<String> = try {
            when (mappedApiResult) {
                is Success -> Success(mappedApiResult.value)
                is Failure -> {
                    val rawException = mappedApiResult.error as Exception
                    // Only JSON syntax errors are reported, yet every failure is still passed to
                    // the exceptions mapper.
                    if (rawException is JsonSyntaxException) {
                        backend.errorsDispatcher.report(
                            FatalError.FailedToParseApiModel(
                                SignInCompleteResponse::class.java.simpleName,
                                rawException,
                            )
                        )
                    }

                    Result2.failure(backend.exceptionsMapper.map(rawException))
                }
            }
        } catch (ex: BackendException) {
            // A BackendException thrown by the mapper becomes the failure instead of escaping.
            Result2.failure(ex)
        }
        backend.networkStateKeeper.record(recorded)
        return recorded
    }
}
