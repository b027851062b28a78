/*
 * Runs a backend call for the signed-in user, reusing the stored access token when it is still
 * valid and otherwise refreshing it under the lock before calling. Each attempt runs on the IO
 * context, may wait for a feature-driven delay, maps a success value to a model and a failure to a
 * backend exception, then reports the outcome to networkStateKeeper. A NotAuthorizedException from
 * the first attempt falls through to one refresh and one retry.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.JalriViaTokenExchange
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCall(
  apiCall: (RiderApi, String, String) -> Result2<*>
): Result2<*> {
  val user = authenticationData.user()
  // Without a user the API is never called.
  if (user == null) {
    errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
    return Result2.failure(NotAuthorizedException)
  }
  val uid = authenticationData.email ?: "noemail"

  suspend fun proceedCall(authToken: String): Result2<*> =
    withContext(ioCoroutineContext) {
      apiCall(riderApi, authToken, uid)
    }

  suspend fun addDelayForTesting() {
    val delayMillis = featuresRegistry.get().getFeatureLiveData().value.milliseconds()
    if (delayMillis.asBoolean()) {
      logDispatcher.d(
        Logger2.Level.WARN,
        "Network Delay",
        "Delay added to network request. Not expected in production unless you are a powerful QA.",
        mapOf("delay" to delayMillis),
      )
      delay(delayMillis)
    }
  }

  suspend fun Result2<*>.mapToModel(): Result2<*> =
    try {
      when (this) {
        is Result2.Success ->
          try {
            val raw = value
            val model =
              when (raw) {
                is List<*> -> apiModelMapper.mapList(raw)
                is ApiModel -> apiModelMapper.map(raw)
                else -> raw
              }
            // Any mapped value that is not a JalriViaTokenExchange throws here, is reported as
            // fatal, rethrown, and then caught by the outer catch as a failure.
            Result2.Success(model as JalriViaTokenExchange)
          } catch (e: Exception) {
            errorsDispatcher.reportFatal(
              FatalError.FailedToMapApiModel("JalriViaExchangeTokenResponse", e)
            )
            throw e
          }
        is Result2.Failure -> Result2.failure(error)
      }
    } catch (e: Exception) {
      Result2.failure(e)
    }

  fun Result2<*>.toBackendResult(): Result2<*> =
    try {
      when (this) {
        is Result2.Success -> Result2.Success(value)
        is Result2.Failure -> {
          // Only JSON syntax errors are reported as fatal; every failure is still converted by
          // exceptionMapper.
          val exception = error as Exception
          if (exception is JsonSyntaxException) {
            errorsDispatcher.reportFatal(
              FatalError.FailedToParseApiModel("JalriViaExchangeTokenResponse", exception)
            )
          }
          Result2.failure(exceptionMapper.toBackendException(exception))
        }
      }
    } catch (e: BackendException) {
      Result2.failure(e)
    }

  // The token is read under the same lock that guards the refresh.
  val currentToken = lock.withLock { authenticationData.accessToken() }
  // Expiry is checked against server time, 30 seconds ahead
  if (
    currentToken != null &&
      !jwtHelper.isExpired(currentToken, clock.currentTimeMillis() - serverTimeSync.offset() + 30_000)
  ) {
    val result = proceedCall(currentToken)
    addDelayForTesting()
    val mapped = result.mapToModel().toBackendResult()
    networkStateKeeper.update(mapped)
    // Any other result, including other failures, is returned without a retry.
    if (mapped.getErrorOrNull() !is NotAuthorizedException) return mapped
  }
  // Missing, expiring or rejected token: refresh it and call again
  val refreshed = lock.withLock { refreshAccessToken(currentToken) }
  return try {
    // If the refresh fails, its error is returned and no second call is made.
    when (refreshed) {
      is Result2.Failure -> Result2.failure(refreshed.error)
      is Result2.Success -> {
        val result = proceedCall(refreshed.value)
        addDelayForTesting()
        val token = result.mapToModel().toBackendResult()
        networkStateKeeper.update(token)
        token
      }
    }
  } catch (e: BackendException) {
    Result2.failure(e)
  }
}
