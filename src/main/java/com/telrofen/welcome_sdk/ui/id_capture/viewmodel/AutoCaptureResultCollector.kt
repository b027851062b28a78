/*
 * Acts as a flow collector for capture candidate events. Each event emitted into it goes to the
 * capture result holder owned by the view model, so every collector built with the same view model
 * feeds one shared holder.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the capture candidate events.
 *
 * @see IdCaptureViewModel.captureResultHolder
 */
internal class AutoCaptureResultCollector(
    private val candidate: DocumentAnalysisEvent.CaptureCandidateGenerated,
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent.CaptureCandidateGenerated> {
    override suspend fun emit(value: DocumentAnalysisEvent.CaptureCandidateGenerated) {
        Timber.d("Score check -> new score obtained for check: $candidate")

        viewModel.captureResultHolder.updateAutoCaptureResultConditionally(value)
    }
}
