/*
 * Turns face analysis events into user feedback: each event is first recorded in the view model's
 * analytics, then mapped to a matching feedback UI state, and the collector then suspends for 1.5
 * seconds. Because emit does not return until handleEvent finishes, each event holds the collector
 * for at least 1.5 seconds before the next one is taken.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class FaceEventCollector(private val viewModel: SelfieScanViewModel) : FlowCollector<FaceAnalysisEvent> {
    suspend fun handleEvent(event: FaceAnalysisEvent) {
        // Recorded before the state update, so analytics sees every event, including ones that
        // leave the UI state unchanged.
        viewModel.analytics.storeEvent(event)

        // Each feedback state wraps the current state; FaceNotInConstraint and NoLandmarksDetected
        // both map to align-face feedback, and unlisted events keep the state as is.
        viewModel.updateUiState { currentState ->
            when (event) {
                is FaceAnalysisEvent.NoFaceDetected -> SelfieScanUiState.FeedbackNoFaceDetected(currentState)
                is FaceAnalysisEvent.FaceTilted -> SelfieScanUiState.FeedbackFaceTilted(currentState)
                is FaceAnalysisEvent.FaceRotated.Left -> SelfieScanUiState.FeedbackFaceRotatedLeft(currentState)
                is FaceAnalysisEvent.FaceRotated.Right -> SelfieScanUiState.FeedbackFaceRotatedRight(currentState)
                is FaceAnalysisEvent.WrongDistance.TooClose -> SelfieScanUiState.FeedbackTooClose(currentState)
                is FaceAnalysisEvent.WrongDistance.TooFar -> SelfieScanUiState.FeedbackTooFar(currentState)
                is FaceAnalysisEvent.FaceNotInConstraint -> SelfieScanUiState.FeedbackAlignFace(currentState)
                is FaceAnalysisEvent.LensesDetected -> SelfieScanUiState.FeedbackLensesDetected(currentState)
                is FaceAnalysisEvent.HeadCoverDetected -> SelfieScanUiState.FeedbackHeadCovered(currentState)
                is FaceAnalysisEvent.ClosedEyesDetected -> SelfieScanUiState.FeedbackEyesClosed(currentState)
                is FaceAnalysisEvent.LowImageQuality -> SelfieScanUiState.FeedbackLowImageQuality(currentState)
                is FaceAnalysisEvent.NoLandmarksDetected -> SelfieScanUiState.FeedbackAlignFace(currentState)
                else -> currentState
            }
        }

        // Pause before handling the next event
        delay(timeMillis = 1500L)
    }

    /**
     * Delegates to handleEvent, so emit returns only after the 1.5 second pause.
     */
    override suspend fun emit(value: FaceAnalysisEvent) {
        handleEvent(value)
    }
}
