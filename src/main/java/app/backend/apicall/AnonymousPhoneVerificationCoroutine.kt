/*
 * Runs one backend call and turns its raw value into a Result2 of OngoingVerification. invoke runs
 * the api lambda against the repository's riderApi inside ioCoroutineContext, and may then wait a
 * flag-controlled delay. It then hands a successful value to mapValue, which resolves lists and
 * ApiModelBase instances through sessionStore before casting. A failure is reported when it is a
 * JSON parse error, translated by exceptionsMapper, and the final result is given to
 * networkStateKeeper before it is returned.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.login.OngoingVerification
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AnonymousPhoneVerificationCoroutine(
    private val api: (VoiBackendApi) -> Result2<Any?>,
    private val initialCall: RiderBackendRepository
) {
    /**
     * Any exception from sessionStore or from the cast is reported as FailedToMapApiModel and
     * returned as a failure instead of thrown. An example is a String value, which falls into the
     * else branch and fails the cast.
     */
    private suspend fun mapValue(value: Any?): Result2<OngoingVerification> {
        return try {
            val mappedValue = when (value) {
                is List<*> -> initialCall.sessionStore.resolveAll(value)
                is ApiModelBase -> initialCall.sessionStore.mapResponse(value)
                else -> value
            }
            Result2.Success(mappedValue as OngoingVerification)
        } catch (ex: Exception) {
            initialCall.errorsDispatcher.dispatch(
                FatalError.FailedToMapApiModel("ApiPhoneNumberVerificationResponse", ex)
            )
            Result2.failure(ex)
        }
    }

    internal suspend operator fun invoke(): Result2<OngoingVerification> {
        // Only the api lambda runs inside ioCoroutineContext; the delay, mapping and reporting
        // below resume in the caller's context.
        val apiCall = withContext(initialCall.ioCoroutineContext) { api(initialCall.riderApi) }

        // The wait comes after the call has already returned. It happens only when the
        // networkDelay flag is enabled and has millis; a null at either step skips it.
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
                    // A JsonSyntaxException gets an extra FailedToParseApiModel report, whether it
                    // came from the call or from mapping. Other errors are only passed through
                    // exceptionsMapper.
                    if (error is JsonSyntaxException) {
                        initialCall.errorsDispatcher.dispatch(
                            FatalError.FailedToParseApiModel("ApiPhoneNumberVerificationResponse", error)
                        )
                    }
                    Result2.failure(initialCall.exceptionsMapper.map(error))
                }
            }
        } catch (ex: BackendException) {
            // A BackendException thrown inside the try block, for example by exceptionsMapper.map,
            // becomes the failure itself.
            Result2.failure(ex)
        }.let { result ->
            initialCall.networkStateKeeper.update(result)
            result
        }
    }
}
