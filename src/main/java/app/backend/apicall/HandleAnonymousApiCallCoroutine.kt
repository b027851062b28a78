/*
 * Runs an anonymous API action on the backend's IO context and may then wait for a feature-flagged
 * network delay. It then turns the raw result into an Outcome holding an ApiAuthToken. Success
 * values are mapped through the session store, and mapping or JSON parse errors are reported as
 * fatal errors. Every failure is passed through the exceptions mapper, and the final outcome is
 * recorded in the network state keeper before it is returned.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureRegistry
import config.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.AppLogger
import models.ApiAuthToken
import result.Outcome

class HandleAnonymousApiCallCoroutine(
  val block: ApiCallAction,
  val backend: VoiRetrofitBackend,
) {
  suspend operator fun invoke(): Outcome<*, *> {
    val rawResult =
      withContext(backend.ioCoroutineContext) {
        ProceedAnonymousApiCallCoroutine(block, backend).invoke()
      } as Outcome<*, *>
    val delayMillis =
      (backend.featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds).millis
    if (asBoolean(FeatureRegistry.Milliseconds(delayMillis))) {
      // The warning is logged before the wait, so each delayed request leaves a log entry with its
      // delay.
      backend.logger.log(
        AppLogger.Severity.WARN,
        "Network Delay",
        "Delay added to network request. Not expected in production unless you are a powerful QA.",
        mapOf("delay" to delayMillis),
      )
      delay(delayMillis)
    }
    val mappedResult: Outcome<*, *> =
      try {
        when (rawResult) {
          is Outcome.Success -> {
            try {
              // A list is resolved item by item, a single API model is mapped, and any other value
              // passes through unchanged. If the result is not an ApiAuthToken, the cast fails and
              // the catch below handles it.
              val mappedValue =
                when (val rawValue = rawResult.value) {
                  is List<*> -> backend.sessionStore.resolveAll(rawValue)
                  is ApiModelBase -> backend.sessionStore.mapResponse(rawValue)
                  else -> rawValue
                }
              Outcome.Success(mappedValue as ApiAuthToken?)
            } catch (mapError: Exception) {
              backend.errorsDispatcher.report(
                FatalError.FailedToMapApiModel("ApiAuthToken", mapError),
              )
              // The error is rethrown so that the outer catch turns it into a failure, which the
              // exceptions mapper then handles.
              throw mapError
            }
          }
          is Outcome.Failure -> Outcome.failure(rawResult.error)
        }
      } catch (err: Exception) {
        Outcome.failure(err)
      }
    val backendResult: Outcome<*, *> =
      try {
        when (mappedResult) {
          is Outcome.Success -> Outcome.Success(mappedResult.value)
          is Outcome.Failure -> {
            val err = mappedResult.error as Exception
            if (err is JsonSyntaxException) {
              backend.errorsDispatcher.report(
                FatalError.FailedToParseApiModel("ApiAuthToken", err),
              )
            }
            // If the mapper throws a BackendException, that exception becomes the failure instead.
            val backendError = backend.exceptionsMapper.map(err)
            Outcome.failure(backendError)
          }
        }
      } catch (err: BackendException) {
        Outcome.failure(err)
      }
    // Both successes and failures are recorded here.
    backend.networkStateKeeper.update(backendResult)
    return backendResult
  }
}
