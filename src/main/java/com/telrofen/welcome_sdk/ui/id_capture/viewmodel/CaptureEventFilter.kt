/*
 * Forwards only CaptureCandidateGenerated and Orientation events downstream and drops all others;
 * CaptureEventFlow wraps each collector in it, so DocumentEventCollector sees just these two
 * kinds.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

private class CaptureEventFilter(
    private val downstream: FlowCollector<DocumentAnalysisEvent>
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        if (value is DocumentAnalysisEvent.CaptureCandidateGenerated || value is DocumentAnalysisEvent.Orientation) {
            downstream.emit(value)
        }
    }
}
