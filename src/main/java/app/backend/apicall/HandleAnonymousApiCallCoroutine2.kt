/*
 * Performs the same call, delay, mapping and error routing as the phone verification coroutine,
 * but expects a String. invoke runs the api lambda on ioCoroutineContext, may wait a flag-set
 * delay, then sends a success through mapValue. mapValue resolves lists and ApiModelBase values
 * via sessionStore and casts the outcome to String. Mapping and parse failures are reported under
 * SignInCompleteResponse's simple class name, and the result goes to networkStateKeeper before
 * returning.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class HandleAnonymousApiCallCoroutine2(
    private val api: (VoiBackendApi) -> Result2<Any?>,
    private val initialCall: RiderBackendRepository
) {
    /**
     * A mapped value that is not a String, such as an ApiModelBase that sessionStore maps to
     * another type, fails the cast. It is then reported as FailedToMapApiModel and returned as a
     * failure.
     */
    private suspend fun mapValue(value: Any?): Result2<String> {
        return try {
            val mappedValue = when (value) {
                is List<*> -> initialCall.sessionStore.resolveAll(value)
                is ApiModelBase -> initialCall.sessionStore.mapResponse(value)
                else -> value
            }
            Result2.Success(mappedValue as String)
        } catch (ex: Exception) {
            initialCall.errorsDispatcher.dispatch(
                FatalError.FailedToMapApiModel(SignInCompleteResponse::class.java.simpleName, ex)
            )
            Result2.failure(ex)
        }
    }

    internal suspend operator fun invoke(): Result2<String> {
        val apiCall = withContext(initialCall.ioCoroutineContext) { api(initialCall.riderApi) }

        // A disabled flag or null millis skips both the warning log and the wait.
        initialCall.featureFlagsProvider.get().networkDelay().value.takeIf { it.isEnabled() }?.millis?.let { delayMs ->
            initialCall.logDispatcher.log(
                LogLevel.WARN, "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMs)
            )
            delay(delayMs)
        }

        val mappedValue = when (apiCall) {
            is Result2.Failure -> Result2.failure(apiCall.error)
            is Result2.Success -> mapValue(apiCall.value)
        }

        return try {
            when (mappedValue) {
                is Result2.Success -> Result2.Success(mappedValue.value)
                is Result2.Failure -> {
                    val error = mappedValue.error
                    // Only JSON parse errors get the FailedToParseApiModel report before
                    // exceptionsMapper translates the error.
                    if (error is JsonSyntaxException) {
                        initialCall.errorsDispatcher.dispatch(
                            FatalError.FailedToParseApiModel(SignInCompleteResponse::class.java.simpleName, error)
                        )
                    }
                    Result2.failure(initialCall.exceptionsMapper.map(error))
                }
            }
        } catch (ex: BackendException) {
            // A BackendException thrown while translating the error is returned as the failure
            // directly.
            Result2.failure(ex)
        }.let { result ->
            initialCall.networkStateKeeper.update(result)
            result
        }
    }
}
