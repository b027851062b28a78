/*
 * Builds the Init UI state from the previous one. The capture frame spec comes from the view
 * model's current document type, while the previous frame's vertical value is kept.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

/**
 * Use this state update to publish the document type.
 */
internal class DocumentTypeStateUpdate(
    private val viewModel: IdCaptureViewModel,
) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(previousState: CaptureUiState) = CaptureUiState.Init(
        previousState,
        CaptureUiState.CaptureFrameSpec.from(
            viewModel.documentType,
            previousState.captureFrameSpec.vertical
        )
    )
}
