/*
 * Runs an authenticated backend call that yields a PaymentTokenWithCurrency, refreshing the access
 * token and calling again when needed. handleApiCall checks for a signed-in user and reads the
 * token under the shared mutex. It then either calls the API directly or first goes through
 * refreshAccessToken. Each call path applies the optional configured network delay, converts the
 * response via convertApiResult and records the outcome in networkStateKeeper. convertApiResult
 * maps bodies through dataMapper, reports mapping and JSON parse failures, and translates errors
 * through exceptionsMapper.
 */
package app.backend.apicall

import app.network.callbacks.Logger2
import app.result.Result2
import app.time.TimeSpan
import app.time.isPositive
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiApiService
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.PaymentTokenWithCurrency
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs an authenticated API call that yields a [PaymentTokenWithCurrency]. When the stored access token is
 * missing, about to expire or rejected as not authorized, the token is refreshed and the call is made once more.
 */
private suspend fun VoiRetrofitBackend.handleApiCall(
  proceedApiCall: (VoiApiService, String, String) -> Result2<Any?>,
): Result2<PaymentTokenWithCurrency> {
  // Without a user, the call fails before any network request or token refresh.
  if (authenticationData.getUser() == null) {
    errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
    return Result2.failure(NotAuthorizedException)
  }
  // The placeholder "noemail" is passed to proceedApiCall when no email is stored.
  val email = authenticationData.getEmail() ?: "noemail"
  // The token is read under the same mutex that guards refreshAccessToken, so a read cannot
  // interleave with a refresh.
  val accessToken = mutex.withLock { authenticationData.getAccessToken() }
  // A null token goes straight to the refresh step, which receives null as the previous token.
  if (accessToken != null) {
    // The token counts as expired 30 seconds before its actual expiry.
    val isJwtExpired = jwtHelper.isExpired(
      accessToken,
      clock.currentTimeMillis() - timeDiffProvider.getTimeDiff() + 30000,
    )
    // For example, with a clock of 1,000,000 ms and a time difference of 5,000 ms, the token is
    // checked against 1,025,000 ms.
    if (!isJwtExpired) {
      val apiResult = withContext(ioContext) {
        proceedApiCall(apiServices, accessToken, email)
      }
      // The cast requires the delay feature to hold a Milliseconds value.
      val networkDelay = featuresRegistry.get().getNetworkDelay().getValue() as TimeSpan.Milliseconds
      if (networkDelay.isPositive()) {
        logDispatcher.log(Logger2.Level.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelay.millis))
        delay(networkDelay.millis)
      }
      val result = convertApiResult(apiResult)
      networkStateKeeper.update(result)
      // Successes and failures other than NotAuthorizedException are returned here; a
      // NotAuthorizedException falls through to refresh the token and call once more.
      if ((result as? Result2.Failure)?.error !is NotAuthorizedException) {
        return result
      }
    }
  }
  val tokenResult = mutex.withLock { refreshAccessToken(accessToken) }
  return try {
    // A failed refresh is returned without calling the API again.
    when (tokenResult) {
      is Result2.Failure -> Result2.failure(tokenResult.error)
      is Result2.Success -> {
        val apiResult2 = withContext(ioContext) {
          proceedApiCall(apiServices, tokenResult.value, email)
        }
        val networkDelay2 = featuresRegistry.get().getNetworkDelay().getValue() as TimeSpan.Milliseconds
        if (networkDelay2.isPositive()) {
          logDispatcher.log(Logger2.Level.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelay2.millis))
          delay(networkDelay2.millis)
        }
        val result2 = convertApiResult(apiResult2)
        networkStateKeeper.update(result2)
        result2
      }
    }
  } catch (e: BackendException) {
    Result2.failure(e)
  }
}

/**
 * Maps the raw API result to a [PaymentTokenWithCurrency] and turns failures into [BackendException]s.
 */
private suspend fun VoiRetrofitBackend.convertApiResult(apiResult: Result2<Any?>): Result2<PaymentTokenWithCurrency> {
  val mappedResult: Result2<PaymentTokenWithCurrency> = try {
    when (apiResult) {
      is Result2.Success -> {
        try {
          // List and ApiModel bodies are mapped; any other body passes through and must already be
          // a PaymentTokenWithCurrency.
          val value = when (val body = apiResult.value) {
            is List<*> -> dataMapper.mapList(body)
            is ApiModel -> dataMapper.mapModel(body)
            else -> body
          }
          Result2.success(value as PaymentTokenWithCurrency)
        } catch (e: Exception) {
          errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiPaymentTokenWithCurrency", e))
          // Rethrown after reporting, so the outer catch turns it into a failure result.
          throw e
        }
      }
      is Result2.Failure -> Result2.failure(apiResult.error)
    }
  } catch (e: Exception) {
    Result2.failure(e)
  }
  return try {
    when (mappedResult) {
      is Result2.Success -> {
        Result2.success(mappedResult.value)
      }
      is Result2.Failure -> {
        val error = mappedResult.error as Exception
        // JSON syntax errors are additionally reported as fatal parse failures before the error is
        // mapped.
        if (error is JsonSyntaxException) errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ApiPaymentTokenWithCurrency", error))
        // If exceptionsMapper throws a BackendException, the catch below returns it as the
        // failure.
        Result2.failure(exceptionsMapper.map(error))
      }
    }
  } catch (e: BackendException) {
    Result2.failure(e)
  }
}
