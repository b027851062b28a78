/*
 * Stateless singleton reducer that builds SuccessfullyProcessedScanFront from the incoming state,
 * the same construction IdCaptureViewModel17 performs for that input.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel19 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markScanFrontProcessedAgain(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedScanFront(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markScanFrontProcessedAgain(p1)
}
