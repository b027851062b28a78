/*
 * Stateless singleton reducer that maps any incoming state to a new
 * SuccessfullyProcessedBarcodeScanFront built from it. It needs no other inputs, so one shared
 * instance serves every call.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel13 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markBarcodeScanFrontProcessed(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedBarcodeScanFront(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markBarcodeScanFrontProcessed(p1)
}
