/*
 * Stateless transform that replaces any UI state with align-face feedback, keeping the previous
 * state wrapped inside.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState

internal object WithFeedbackAlignFace : (SelfieScanUiState) -> SelfieScanUiState {
    override operator fun invoke(current: SelfieScanUiState): SelfieScanUiState =
        SelfieScanUiState.FeedbackAlignFace(current)
}
