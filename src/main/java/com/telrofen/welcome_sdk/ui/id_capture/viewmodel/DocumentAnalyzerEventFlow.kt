/*
 * Wraps the document analyzer event flow. On each collect, upstream events pass through a filter
 * that asks the view model, event by event, whether to forward them. The filter is built anew for
 * each collection and holds no state of its own.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.os.SystemClock
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper around the analyzer event flow that filters events according
 * to the [IdCaptureViewModel.shouldProcessAnalyzerEvents] condition.
 */
internal class DocumentAnalyzerEventFlow(
    private val upstream: Flow<DocumentAnalysisEvent>,
    private val viewModel: IdCaptureViewModel
) : Flow<DocumentAnalysisEvent> {

    companion object {
        @JvmField
        var callCount = 0

        @JvmField
        var cachedRealtime = 0

        // Refreshes the cached uptime only once every 5738693 calls
        @JvmStatic
        fun elapsedRealtime(): Int {
            val count = callCount
            callCount = count + 1
            // Because the count starts at 0, the first call reads the clock. Calls 2 through
            // 5738693 return the cached value, and the cycle then repeats.
            if (count % 5738693 != 0) {
                return cachedRealtime
            }
            cachedRealtime = SystemClock.elapsedRealtime().toInt()
            return cachedRealtime
        }
    }

    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        upstream.collect(
            DocumentAnalyzerEventFilter(
                collector,
                viewModel
            )
        )
    }
}
