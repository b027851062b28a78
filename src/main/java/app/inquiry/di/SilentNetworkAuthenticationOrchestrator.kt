package app.inquiry.di

import android.content.Context
import app.sna.SilentNetworkAuthWorker
import app.sna.SnaClient.AuthOutcome
import com.jalrador.sdk2.inquiry.internal.network.UpdateInquirySessionRequest
import inquiry.providers.InquiryNetworkService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Runs the SNA worker, then reports its outcome through [InquiryNetworkService.updateSession].
 *
 * Every failure of the run is turned into an error request and reported, so the report is always
 * sent.
 */
internal class SilentNetworkAuthenticationOrchestrator(
  private val applicationContext: Context,
  private val silentNetworkAuthWorkerFactory: SilentNetworkAuthWorker.Factory,
  private val service: InquiryNetworkService,
) {

  /**
   * The report is sent even when the run fails. Only cancellation skips it.
   */
  suspend fun perform(sessionToken: String, checkUrl: String, timeoutInSeconds: Int) {
    val request =
      runSna(checkUrl, timeoutInSeconds)
        .fold(
          onSuccess = { outcome ->
            when (outcome) {
              is AuthOutcome.Success -> UpdateInquirySessionRequest.create()
              is AuthOutcome.Error -> UpdateInquirySessionRequest.create(
                errorCode = outcome.errorCode,
                errorMessage = outcome.errorMessage,
              )
            }
          },
          onFailure = { throwable: Throwable ->
            // The run failed before producing an outcome.
            UpdateInquirySessionRequest.create(
              errorCode = "sdk_error",
              errorMessage = throwable::class.java.simpleName,
            )
          },
        )

    updateSession(sessionToken, request)
  }

  /**
   * Report failures are swallowed so they never reach the launching scope. Cancellation is
   * rethrown so the coroutine still stops.
   */
  private suspend fun updateSession(sessionToken: String, request: UpdateInquirySessionRequest) {
    try {
      service.updateSession(sessionToken, request)
    } catch (e: CancellationException) {
      throw e
    } catch (throwable: Throwable) {
      // A failed report is dropped.
    }
  }

  /**
   * Runs the SNA worker and returns its first outcome, or the failure that stopped it.
   */
  private suspend fun runSna(checkUrl: String, timeSeconds: Int): Result<AuthOutcome> =
    try {
      // Only the first outcome counts. Collection stops after it, and a flow that ends without a
      // value fails with NoSuchElementException.
      val outcome =
        silentNetworkAuthWorkerFactory.create(checkUrl, applicationContext, timeSeconds)
          .run()
          .first()
      Result.success(outcome)
    } catch (e: CancellationException) {
      // Rethrown so that cancellation is not reported as an sdk_error.
      throw e
    } catch (throwable: Throwable) {
      Result.failure(throwable)
    }

  companion object
}
