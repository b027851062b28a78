package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

/**
 * Closes the help screen, showing the manual capture button when manual capture is on.
 */
internal class CloseHelpScreenStateUpdate(
    private val viewModel: IdCaptureViewModel
) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(
        previousState: CaptureUiState
    ): CaptureUiState {
        return CaptureUiState.CloseHelpScreen(
            previousState,
            if (viewModel.isManualCapture()) CaptureUiState.BottomButton.ManualCapture
            else null
        )
    }
}
