/*
 * Runs an identity-verification API call for the signed-in rider and retries once with a refreshed
 * token. handleApiCall reads the token under authMutex. It calls callWithDelay unless the token is
 * missing or close to expiry. A missing or expiring token, or an unauthorized result, leads to
 * refreshAccessToken under the same mutex and one more call. callWithDelay runs the call on
 * ioCoroutineContext, can pause for a debug delay, maps the body and converts failures.
 */
package app.backend.apicall

import app.debug.NetworkDelay
import app.debug.shouldDelay
import app.dispatch2.UiHelpers.getErrorOrNull
import app.network.callbacks.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import identityverification.IdentityVerificationState
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun RiderBackendRepository.handleApiCall(
  apiCall: BraintreeInitCall,
): Result2<IdentityVerificationState> {
  if (authStore.currentUser == null) {
    val failure = Result2.failure(NotAuthorizedException)
    errorsDispatcher.logNonFatal(NonFatalError.NotAuthenticatedApiCall)
    return failure
  }
  val email = authStore.email ?: "noemail"
  // Refreshes also hold authMutex, so this read cannot happen while a refresh is in progress.
  val token = authMutex.withLock { authStore.accessToken }

  // A token that expires within the next 30 seconds is refreshed before the call
  if (token != null &&
    !tokenExpirationChecker.isExpired(token, clock.currentTimeMillis() - timeOffsetProvider.offsetMillis() + 30000)
  ) {
    val result = callWithDelay(apiCall, token, email)
    // An unauthorized response falls through to a token refresh and a second attempt
    if (result.getErrorOrNull() !is NotAuthorizedException) {
      return result
    }
  }

  // The token here may be null or the rejected one, and it is passed on as is.
  val refreshed = authMutex.withLock { refreshAccessToken(token) }
  return try {
    when (refreshed) {
      is Result2.Failure -> Result2.failure(refreshed.error)
      is Result2.Success -> callWithDelay(apiCall, refreshed.value, email)
    }
  } catch (e: BackendException) {
    Result2.failure(e)
  }
}

private suspend fun RiderBackendRepository.callWithDelay(
  apiCall: BraintreeInitCall,
  token: String,
  email: String,
): Result2<IdentityVerificationState> {
  val callResult = withContext(ioCoroutineContext) {
    apiCall(riderApi, token, email)
  }

  val delayMillis = (featuresRegistry.get().networkDelay.value as NetworkDelay.Fixed).millis
  if (shouldDelay(NetworkDelay.Fixed(delayMillis))) {
    logger.log(
      LogLevel.WARN,
      "Network Delay",
      "Delay added to network request. Not expected in production unless you are a powerful QA.",
      mapOf("delay" to delayMillis),
    )
    delay(delayMillis)
  }

  val mapped: Result2<IdentityVerificationState> = try {
    when (callResult) {
      is Result2.Failure -> Result2.failure(callResult.error)
      is Result2.Success -> {
        try {
          val body = callResult.value
          // Lists go through resolveAll and ApiListModel through mapResponse. Any other body is
          // kept unchanged before the cast below.
          val data: Any? = when (body) {
            is List<*> -> dataMapper.resolveAll(body)
            is ApiListModel -> dataMapper.mapResponse(body)
            else -> body
          }
          Result2.Success(data as IdentityVerificationState)
        } catch (e: Exception) {
          errorsDispatcher.logFatal(FatalError.FailedToMapApiModel("ApiIdentityVerificationProgress", e))
          // Rethrowing hands the error to the outer catch, so a mapping error is logged once and
          // then returned as a failure.
          throw e
        }
      }
    }
  } catch (e: Exception) {
    Result2.failure(e)
  }

  val result: Result2<IdentityVerificationState> = try {
    when (mapped) {
      is Result2.Success -> Result2.Success(mapped.value)
      is Result2.Failure -> {
        val error = mapped.error as Exception
        if (error is JsonSyntaxException) {
          errorsDispatcher.logFatal(FatalError.FailedToParseApiModel("ApiIdentityVerificationProgress", error))
        }
        // Each failure, including a wrapped mapping error, passes through exceptionsMapper before
        // it is returned.
        Result2.failure(exceptionsMapper.map(error))
      }
    }
  } catch (e: BackendException) {
    Result2.failure(e)
  }

  // Successes and failures are both recorded before the result is returned.
  networkStateKeeper.update(result)
  return result
}
