package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

/**
 * Moves the UI state to Init, leaving the capture frame spec at its default argument.
 */
internal object InitStateUpdate : (CaptureUiState) -> CaptureUiState {
    /**
     * The previous state is passed in. Only the frame spec falls back to its default.
     */
    override fun invoke(previousState: CaptureUiState) = CaptureUiState.Init(previousState)
}
