/*
 * State transform that moves the capture screen into manual photo taking and wraps the current
 * state; it holds no data, so one shared instance serves every call.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal data object TakePhotoManuallyAction : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = takePhotoManually(state)

    private fun takePhotoManually(state: CaptureUiState): CaptureUiState {
        return CaptureUiState.TakingPhotoManually(state)
    }
}
