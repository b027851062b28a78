package app.backend.apicall

import app.feature.config.isEnabled
import app.login.OngoingVerification
import app.network.callbacks.Logger2.LogLevel
import app.result.Result
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs one anonymous phone verification call and maps its value to OngoingVerification; the
 * outcome is always passed to networkStateKeeper before it is returned.
 */
internal class AnonymousPhoneVerificationCoroutine(
    private val api: (VoiBackendApi) -> Result<Any?, Exception>,
    private val initialCall: RiderBackendRepository
) {
    /**
     * A List is resolved with resolveAll and an ApiModelBase with mapResponse; other values are
     * cast directly. A mapping error or bad cast is dispatched as FailedToMapApiModel and comes
     * back as a failure.
     */
    private suspend fun mapValue(value: Any?): Result<OngoingVerification, Exception> {
        return try {
            val mappedValue = when (value) {
                is List<*> -> initialCall.sessionStore.resolveAll(value)
                is ApiModelBase -> initialCall.sessionStore.mapResponse(value)
                else -> value
            }
            Result.Success(mappedValue as OngoingVerification)
        } catch (ex: Exception) {
            initialCall.errorsDispatcher.dispatch(
                FatalError.FailedToMapApiModel("ApiPhoneNumberVerificationResponse", ex)
            )
            Result.failure(ex)
        }
    }

    internal suspend operator fun invoke(): Result<OngoingVerification, Exception> {
        // The network call is confined to ioCoroutineContext; the remaining steps stay on the
        // calling context.
        val apiCall = withContext(initialCall.ioCoroutineContext) { api(initialCall.riderApi) }

        // When the feature flag enables it, the wait happens after the response arrives and only
        // delays handing it back.
        initialCall.featureFlagsProvider.get().networkDelay().value.takeIf { it.isEnabled() }?.millis?.let { delayMs ->
            initialCall.logDispatcher.log(
                LogLevel.WARN, "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMs)
            )
            delay(delayMs)
        }

        // A failed call is not mapped; its error is still sent through exceptionsMapper.
        val mappedValue = when (apiCall) {
            is Result.Failure -> Result.failure(apiCall.error)
            is Result.Success -> mapValue(apiCall.value)
        }

        return try {
            when (mappedValue) {
                is Result.Success -> Result.Success(mappedValue.value)
                is Result.Failure -> {
                    val error = mappedValue.error
                    // Parse errors are also dispatched as FailedToParseApiModel before mapping.
                    if (error is JsonSyntaxException) {
                        initialCall.errorsDispatcher.dispatch(
                            FatalError.FailedToParseApiModel("ApiPhoneNumberVerificationResponse", error)
                        )
                    }
                    Result.failure(initialCall.exceptionsMapper.map(error))
                }
            }
        } catch (ex: BackendException) {
            // A BackendException raised above becomes the failure instead of escaping.
            Result.failure(ex)
        }.let { result ->
            initialCall.networkStateKeeper.update(result)
            result
        }
    }
}
