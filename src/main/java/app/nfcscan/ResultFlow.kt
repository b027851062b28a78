/*
 * Exposes a read-only SharedFlow view of one scan-result stream held in the companion object;
 * ResultForwarder emits into it, and collectors here receive the results. Every instance delegates
 * to the same backing flow, so all instances see the same results.
 */
package app.nfcscan

import com.jalrador.sdk2.inquiry.jpmynumber.JpMyNumberNfcResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class ResultFlow : SharedFlow<JpMyNumberNfcResult> {
    override suspend fun collect(
        collector: FlowCollector<JpMyNumberNfcResult>,
    ): Nothing {
        // A shared flow never completes, so this suspends until the collecting coroutine is
        // cancelled.
        flow.collect(collector)
    }

    /**
     * Bound to the companion's flow, so creating more ResultFlow instances never creates another
     * stream.
     */
    private val flow = backingFlow

    /**
     * Always empty, because replay is 0, so a collector that starts after an emission does not see
     * it.
     */
    override val replayCache: List<JpMyNumberNfcResult>
        get() = flow.replayCache

    companion object {
        // Shared by all instances; keeps only the latest undelivered result
        val backingFlow = MutableSharedFlow<JpMyNumberNfcResult>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }
}
