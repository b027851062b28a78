/*
 * Turns filtered analysis events into view model actions: orientation events start the side check
 * with the vertical flag, and capture candidates go to auto-capture handling.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

private class DocumentEventCollector(
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent) {
        // Other kinds fall through and are ignored.
        when (value) {
            is DocumentAnalysisEvent.Orientation -> viewModel.dispatchSideCheck(value.isVertical)
            is DocumentAnalysisEvent.CaptureCandidateGenerated -> viewModel.handleAutoCaptureObtained(
                value
            )
            else -> {}
        }
    }
}
