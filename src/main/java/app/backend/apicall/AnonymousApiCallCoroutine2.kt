/*
 * Runs a sign-in link API call on the backend's IO context and may then wait for a feature-flagged
 * network delay. It then turns the raw result into a Result2 of LinkAccountVerification. A success
 * value is resolved through the session store when it is a list or an ApiListModel, then cast; if
 * that throws, a fatal mapping error is reported and the result becomes a Failure. Every failure
 * goes through the backend exception mapper, and JSON syntax errors are also reported as parse
 * errors. The final result is recorded in the network state keeper before it is returned.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.login.LinkAccountVerification
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun handleAnonymousApiCall(
    backend: VoiRetrofitBackend,
    apiCall: SignInLinkFunction,
): Result2<LinkAccountVerification> {

    // The delay below starts only after this call has returned, so it adds to the total wait, not
    // to the request itself.
    val result = withContext(backend.ioCoroutineContext) {
        apiCall(backend.riderApi)
    }

    (backend.featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds).millis.let { delayMs ->
        if (FeatureRegistry.Milliseconds(delayMs).asBoolean()) {
            // Reached only when asBoolean on the configured milliseconds returns true; the WARN
            // log records the added delay.
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMs),
            )
            delay(delayMs)
        }
    }

    val resultMapped: Result2<LinkAccountVerification> = when (result) {
        is Result2.Success -> {
            try {
                // The cast sits inside the try, so a value of the wrong type throws here and is
                // reported as FailedToMapApiModel.
                Result2.Success(
                    when (val value = result.value) {
                        is List<*> -> backend.sessionStore.resolveAll(value)
                        is ApiListModel -> backend.sessionStore.mapResponse(value)
                        else -> value
                    } as LinkAccountVerification,
                )
            } catch (e: Exception) {
                backend.errorsDispatcher.dispatch(
                    FatalError.FailedToMapApiModel(
                        type = "SignInLinkAccountResponse",
                        cause = e,
                    ),
                )
                Result2.Failure(e)
            }
        }

        is Result2.Failure -> Result2.Failure(result.error)
    }

    // A mapping failure from above also reaches exceptionsMapper here; a BackendException thrown
    // in this block becomes the returned Failure.
    val resultFixed: Result2<LinkAccountVerification> = try {
        when (resultMapped) {
            is Result2.Failure -> {
                val error = resultMapped.error
                if (error is JsonSyntaxException) {
                    backend.errorsDispatcher.dispatch(
                        FatalError.FailedToParseApiModel(
                            type = "SignInLinkAccountResponse",
                            cause = error,
                        ),
                    )
                }
                Result2.Failure(
                    backend.exceptionsMapper.map(error),
                )
            }

            is Result2.Success -> Result2.Success(
                value = resultMapped.value,
            )
        }
    } catch (handledException: BackendException) {
        Result2.Failure(handledException)
    }

    // Runs on both the success and the failure path, so the state keeper always sees the final
    // result.
    backend.networkStateKeeper.update(resultFixed)
    return resultFixed
}
