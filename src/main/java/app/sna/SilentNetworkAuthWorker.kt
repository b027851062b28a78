/*
 * Provides a worker whose flow emits exactly one Error outcome, built from the name and message of
 * ErrorReason.IntegrationError, and then completes. The flow runs on the IO dispatcher.
 */
package app.sna

import app.runtime.Worker
import workflow2.Worker2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public class SilentNetworkAuthWorker(
    source: AuthOutcomeSource,
    val kind: Int,
) : Worker<AuthOutcomeSource.Outcome>, Worker2<AuthOutcomeSource.Outcome> {
    override fun run(): Flow<AuthOutcomeSource.Outcome> =
        flow<AuthOutcomeSource.Outcome> {
            val errorReason = ErrorReason.IntegrationError
            emit(
                AuthOutcomeSource.Outcome.Error(
                    errorName = errorReason.errorName,
                    errorMessage = errorReason.errorMessage,
                )
            )
        }.flowOn(Dispatchers.IO)

    /**
     * The class has no equals override, so this compares references and only the same instance
     * matches.
     */
    override fun isSameWorkerAs(otherWorker: Worker2<*>): Boolean = this == otherWorker

    /**
     * Compatibility ignores kind, so any SilentNetworkAuthWorker counts as compatible.
     */
    override fun isCompatibleWith(otherWorker: Worker<*>): Boolean = otherWorker is SilentNetworkAuthWorker
}
