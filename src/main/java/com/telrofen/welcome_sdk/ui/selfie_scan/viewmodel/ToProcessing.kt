/*
 * Stateless state transform that moves any UI state to Processing, wrapping the current state
 * inside it.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState

internal object ToProcessing : (SelfieScanUiState) -> SelfieScanUiState {
    override operator fun invoke(current: SelfieScanUiState): SelfieScanUiState =
        SelfieScanUiState.Processing(current)
}
