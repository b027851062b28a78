/*
 * Stateless singleton reducer that turns any incoming state into a SuccessfullyProcessedScanBack
 * built from that state. It captures no values.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel20 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markScanBackProcessed(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedScanBack(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markScanBackProcessed(p1)
}
