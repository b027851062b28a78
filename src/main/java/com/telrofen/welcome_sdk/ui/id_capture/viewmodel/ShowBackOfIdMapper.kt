/*
 * Maps any current capture UI state to ShowTheBackOfYourId, keeping the previous state inside the
 * new one.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

private object ShowBackOfIdMapper : (CaptureUiState) -> CaptureUiState {
    override fun invoke(currentState: CaptureUiState): CaptureUiState {
        return CaptureUiState.ShowTheBackOfYourId(currentState)
    }
}
