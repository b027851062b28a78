/*
 * Stateless state update that moves the UI to TakingPhotoManuallyCompleted, built on top of the
 * previous state.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal object TakingPhotoManuallyCompletedStateUpdate : (
    CaptureUiState
) -> CaptureUiState {
    override fun invoke(
        previousState: CaptureUiState
    ): CaptureUiState {
        return CaptureUiState.TakingPhotoManuallyCompleted(previousState)
    }
}
