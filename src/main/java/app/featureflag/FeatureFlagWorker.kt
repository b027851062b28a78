/*
 * Fetches feature flag states from the server as a workflow worker and stores them in the
 * manager's cache. Only the gate ids the manager already holds are requested. On success, the
 * response flags replace the manager's cache, cacheFeatureFlags is called, and one Success is
 * emitted. A failed call emits Error instead.
 */
package app.featureflag

import app.featureflags.FeatureFlagManager
import app.workers.EquivalentWorker
import com.squareup.workflow1.Worker
import com.jalrador.sdk2.inquiry.featureflag.network.FeatureFlagResponse
import com.jalrador.sdk2.inquiry.network.core.NetworkCallResult
import com.jalrador.sdk2.inquiry.network.core.enqueueVerificationRequestWithRetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A worker that fetches flags from the server.
 */
internal class FeatureFlagWorker(
  private val sessionToken: String,
  private val featureFlagManager: FeatureFlagManager,
  private val featureFlagService: FeatureFlagApi,
) : Worker<FeatureFlagWorker.FeatureFlagResult>, EquivalentWorker<FeatureFlagWorker.FeatureFlagResult> {

  internal sealed class FeatureFlagResult {

    data class Success(
        val data: FeatureFlagResponse?,
    ) : FeatureFlagResult()

    data object Error : FeatureFlagResult()
  }

  override fun run(): Flow<FeatureFlagResult> = flow {
    when (
      val result = enqueueVerificationRequestWithRetry {
        // The manager's current keys become the gates. An empty map sends no gates[] parameters at
        // all.
        val gateArray = featureFlagManager.getFlags().keys.toList().toTypedArray()
        featureFlagService.fetchFlags(sessionToken, gateArray)
      }
    ) {
      is NetworkCallResult.Success -> {
        val featureFlagResponse = result.response
        featureFlagResponse?.let {
          // Maps each flag id to its enabled state. If ids repeat, associate keeps the last one.
          featureFlagManager.cache = featureFlagResponse.flags.associate { it.id to it.enabled }
          featureFlagManager.cacheFeatureFlags()
        }
        // Success is emitted even when the body is null, and in that case the cache stays
        // untouched.
        emit(FeatureFlagResult.Success(featureFlagResponse))
      }

      is NetworkCallResult.Failure -> emit(FeatureFlagResult.Error)
    }
  }

  /**
   * equals is not overridden here, so this is an identity check and two separately created workers
   * never count as equivalent.
   */
  override fun isEquivalentTo(otherWorker: EquivalentWorker<*>): Boolean {
    return equals(otherWorker)
  }

  internal interface FeatureFlagWorkerFactory {
    fun create(sessionToken: String): FeatureFlagWorker
  }
}
