/*
 * Reports detected document bounds to analytics, then cancels the given scope's context so that
 * collection stops after a single frame report.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

private class FrameDetectedCollector(
    private val viewModel: IdCaptureViewModel,
    private val scope: CoroutineScope
) : FlowCollector<DocumentAnalysisEvent.BoundsDetected> {
    /**
     * cancel(null) cancels the scope's whole Job, so any sibling coroutines launched in that scope
     * stop as well.
     */
    override suspend fun emit(value: DocumentAnalysisEvent.BoundsDetected) {
        viewModel.analytics.sendCaptureFrameDetected(value)
        // Cancels the collecting coroutine once a frame has been reported.
        scope.coroutineContext.cancel(null)
    }
}
