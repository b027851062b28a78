package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

/**
 * Use this state update to change state to PreInit.
 */
internal object PreInitStateUpdate : (
    CaptureUiState
) -> CaptureUiState {
    /**
     * Only the state kind changes. The previous state is passed into PreInit.
     */
    override fun invoke(previousState: CaptureUiState) = CaptureUiState.PreInit(previousState)
}
