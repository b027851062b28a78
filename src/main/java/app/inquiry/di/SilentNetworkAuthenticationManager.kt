package app.inquiry.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs the Silent Network Authentication flow through [orchestrator] in a scope of its own, so the
 * flow is not tied to the lifetime of the caller.
 */
internal class SilentNetworkAuthenticationManager(
  private val orchestrator: SilentNetworkAuthenticationOrchestrator,
  dispatcher: CoroutineDispatcher,
) {

  /** Everything the flow needs: the session token, the session `check_url`, and its timeout. */
  data class SnaParams(
    val sessionToken: String,
    val checkUrl: String,
    val timeoutSeconds: Int?,
  )

  /**
   * SupervisorJob keeps one failed run from cancelling the scope, so later starts can still
   * launch.
   */
  private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

  /**
   * Volatile so that a job written by start is seen by other threads.
   */
  @Volatile
  private var pollingJob: Job? = null

  fun start(params: SnaParams) {
    pollingJob =
      scope.launch {
        // A null timeout from the session falls back to the default.
        orchestrator.perform(
          sessionToken = params.sessionToken,
          checkUrl = params.checkUrl,
          timeoutInSeconds = params.timeoutSeconds ?: DEFAULT_TIMEOUT_IN_SECOND,
        )
      }
  }

  companion object {
    /**
     * Timeout in seconds, used when SnaParams carries none.
     */
    private const val DEFAULT_TIMEOUT_IN_SECOND = 10
  }
}
