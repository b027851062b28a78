/*
 * Stateless singleton reducer that turns any incoming state into a SuccessfullyProcessedScanFront
 * built from that state. It captures no values.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel17 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markScanFrontProcessed(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedScanFront(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markScanFrontProcessed(p1)
}
