/*
 * Produces a state transform that opens the help screen, keeping the previous state and a flag
 * taken from the view model's capture mode.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal class HelpScreenState(private val viewModel: IdCaptureViewModel) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = helpScreenState(state)

    private fun helpScreenState(state: CaptureUiState): CaptureUiState {
        // The flag is true only when isManualCapture equals false; the equality test also gives
        // false for a null value.
        return CaptureUiState.HelpScreen(
            state,
            viewModel.isManualCapture == false,
        )
    }
}
