/*
 * Stateless transform that switches any UI state to ManualCapture, keeping the previous state
 * wrapped inside.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState

internal object WithManualCapture : (SelfieScanUiState) -> SelfieScanUiState {
    override operator fun invoke(current: SelfieScanUiState): SelfieScanUiState =
        SelfieScanUiState.ManualCapture(current)
}
