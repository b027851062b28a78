/*
 * Passes an analyzer event downstream only when it is an IdTypeExtracted event and the view model
 * currently allows processing. Every other event is dropped.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent.IdTypeExtracted
import kotlinx.coroutines.flow.FlowCollector

class ShouldProcessFilter(
    private val downstream: FlowCollector<DocumentAnalysisEvent>,
    private val viewModel: IdCaptureViewModel,
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        val shouldEmit =
            if (value is IdTypeExtracted) viewModel.shouldProcessAnalyzerEvents() else false
        if (shouldEmit) downstream.emit(value)
    }
}
