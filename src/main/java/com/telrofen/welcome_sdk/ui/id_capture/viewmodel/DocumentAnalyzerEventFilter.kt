package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Analyzer events filter that passes events downstream only while the
 * corresponding condition in the VM holds. This filter does not hold any state.
 */
internal class DocumentAnalyzerEventFilter(
    val downstream: FlowCollector<DocumentAnalysisEvent>,
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        // The condition is read again for every event. Events dropped while it is false are never
        // replayed.
        if (viewModel.shouldProcessAnalyzerEvents()) downstream.emit(value)
    }
}
