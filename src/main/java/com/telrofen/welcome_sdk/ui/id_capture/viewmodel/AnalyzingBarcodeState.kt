/*
 * Supplies a state transform that moves the capture screen into barcode analysis, wrapping
 * whichever state was current.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal data object AnalyzingBarcodeState : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = analyzeBarcode(state)

    private fun analyzeBarcode(state: CaptureUiState): CaptureUiState {
        return CaptureUiState.AnalyzingBarcode(state)
    }
}
