/*
 * Runs a caller-supplied rider API call with the current access token and email, and turns its
 * result into a `Result2<PendingPayment>`. A successful value goes through `sessionStore` mapping,
 * and a failure goes through `exceptionsMapper`. The token is read and refreshed under the
 * repository's `lock`. If the token is missing, judged expired, or the first call fails with
 * `NotAuthorizedException`, the token is refreshed once and the call is repeated without a further
 * retry. Each attempt that reaches the API updates `networkStateKeeper`.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import features.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPayment
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2
import results.errorOrNull

/**
 * The lambda receives `riderApi`, a token and an email, and may make any request. This function
 * adds only the auth, retry and mapping around it.
 */
suspend fun RiderBackendRepository.RidePlan3dsApiCall(
  apiCall: ApiCallWithFieldsLambda
): Result2<PendingPayment> {
  // Returns before any token read, refresh or network call.
  if (authenticationData.getCurrentUser() == null) {
    errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
    return Result2.failure(NotAuthorizedException)
  }

  // With no stored email, the literal "noemail" is passed to the lambda instead of null.
  val email = authenticationData.getEmail() ?: "noemail"

  // Reading under the same lock that guards `refreshAccessToken` keeps this read from interleaving
  // with a refresh.
  val firstJwtAccessToken = lock.withLock { authenticationData.getAccessToken() }

  // A null result here means the token is missing, expired or was rejected,
  // so the call is retried below with a refreshed token.
  val mRestoreAuthFinalResult: Result2<PendingPayment>? = firstJwtAccessToken?.let { accessToken ->

    // Append token expiration checking with 30sec "lag"
    val localUnixTimeInSec = clock.currentTimeMillis().let { now ->
      now - serverTimeSync.getTimeOffset().let { diff -> diff } + 30_000L
    }

    // The value passed here is in milliseconds: now minus the server offset plus 30 000. For
    // example, now 1 000 000 with offset 5 000 gives 1 025 000, so the token is checked against a
    // moment 30 s ahead.
    if (!jwtHelper.isExpired(accessToken, localUnixTimeInSec)) {
      // The request runs on `ioCoroutineContext`, and the caller resumes here once it completes.
      val apiPurchaseRidePlan3DS = withContext(ioCoroutineContext) {
        apiCall(riderApi, accessToken, email)
      }

      // This optional feature-flag delay comes after the response and before mapping, so it slows
      // the result but not the request.
      val delay = featuresRegistry.get().networkDelay().currentValue()
      if (asBoolean(delay)) {
        logDispatcher.log(
          level = Logger2.LogLevel.WARN,
          tag = "Network Delay",
          message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
          data = mapOf("delay" to delay.millis)
        )
        delay(delay.millis)

      }

      // The inner catch reports mapping errors, such as a `ClassCastException` when the mapped
      // value is not a `PendingPayment`. It then rethrows, and the outer catch turns the exception
      // into a failure instead of throwing.
      val mappedResult: Result2<PendingPayment> = try {
        try {
          apiPurchaseRidePlan3DS.run {
            when (this) {
              is Result2.Success -> Result2.Success(
                when (value) {
                  is List<*> -> sessionStore.mapApiModels(value as List<ApiModelBase>)
                  is ApiModelBase -> sessionStore.mapApiModel(value as ApiModelBase)

                  else -> value
                } as PendingPayment
              )

              is Result2.Failure -> Result2.failure(error)
            }
          }
        } catch (e: java.lang.Exception) {
          errorsDispatcher.dispatchFatal(
            FatalError.FailedToMapApiModel(
              "ApiPurchaseRidePlan3DS",
              e
            )
          )
          throw e
        }
      } catch (e: java.lang.Exception) {
        Result2.failure(e)
      }

      val result: Result2<PendingPayment> = try {
        mappedResult.run {
          when (this) {
            is Result2.Success -> Result2.Success(value)
            is Result2.Failure -> {
              // The failure is cast to `java.lang.Exception`. A `JsonSyntaxException` is
              // additionally reported as a parse error, but every failure is then converted by
              // `exceptionsMapper`.
              val exception = error as java.lang.Exception
              if (exception is JsonSyntaxException) {
                errorsDispatcher.dispatchFatal(
                  FatalError.FailedToParseApiModel(
                    "ApiPurchaseRidePlan3DS",
                    exception
                  )
                )
              }
              Result2.failure(exceptionsMapper.toBackendException(exception))
            }
          }
        }
      } catch (fatal: BackendException) {
        Result2.failure(fatal)
      }

      // The state is updated before the auth check, so an unauthorized result is recorded even
      // though it is then discarded for a retry.
      networkStateKeeper.update(result)
      if (result.errorOrNull() is NotAuthorizedException) null else result
    } else {
      null
    }
  }

  if (mRestoreAuthFinalResult != null) {
    return mRestoreAuthFinalResult
  }

  // The old token, possibly null, is handed to the refresh.
  val refreshResult = lock.withLock { refreshAccessToken(firstJwtAccessToken) }

  return try {
    // A failed refresh returns its own error directly from the function, with no API call.
    val newJwtAccessToken = when (refreshResult) {
      is Result2.Success -> refreshResult.value as String
      is Result2.Failure -> return Result2.failure(refreshResult.error)
    }

    // This second attempt repeats the first without the expiry check. An unauthorized result here
    // is returned, not retried.
    val apiPurchaseRidePlan3DS = withContext(ioCoroutineContext) {
      apiCall(riderApi, newJwtAccessToken, email)
    }

    val delay = featuresRegistry.get().networkDelay().currentValue()
    if (asBoolean(delay)) {
      logDispatcher.log(
        level = Logger2.LogLevel.WARN,
        tag = "Network Delay",
        message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
        data = mapOf("delay" to delay.millis)
      )
      delay(delay.millis)

    }

    val mappedResult: Result2<PendingPayment> = try {
      try {
        apiPurchaseRidePlan3DS.run {
          when (this) {
            is Result2.Success -> Result2.Success(
              when (value) {
                is List<*> -> sessionStore.mapApiModels(value as List<ApiModelBase>)
                is ApiModelBase -> sessionStore.mapApiModel(value as ApiModelBase)

                else -> value
              } as PendingPayment
            )

            is Result2.Failure -> Result2.failure(error)
          }
        }
      } catch (e: java.lang.Exception) {
        errorsDispatcher.dispatchFatal(
          FatalError.FailedToMapApiModel(
            "ApiPurchaseRidePlan3DS",
            e
          )
        )
        throw e
      }
    } catch (e: java.lang.Exception) {
      Result2.failure(e)
    }

    val result: Result2<PendingPayment> = try {
      mappedResult.run {
        when (this) {
          is Result2.Success -> Result2.Success(value)
          is Result2.Failure -> {
            val exception = error as java.lang.Exception
            if (exception is JsonSyntaxException) {
              errorsDispatcher.dispatchFatal(
                FatalError.FailedToParseApiModel(
                  "ApiPurchaseRidePlan3DS",
                  exception
                )
              )
            }
            Result2.failure(exceptionsMapper.toBackendException(exception))
          }
        }
      }
    } catch (fatal: BackendException) {
      Result2.failure(fatal)
    }

    networkStateKeeper.update(result)
    result
  } catch (fatal: BackendException) {
    // This catches a `BackendException` escaping anywhere in the retry path, including the cast or
    // the refresh branch.
    Result2.failure(fatal)
  }

}
