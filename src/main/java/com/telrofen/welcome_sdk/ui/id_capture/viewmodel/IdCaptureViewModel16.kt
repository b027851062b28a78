/*
 * Stateless singleton reducer that turns any incoming state into a
 * SuccessfullyProcessedBarcodeContinue built from it. It captures no values, so one instance is
 * reused.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel16 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markBarcodeContinueProcessed(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedBarcodeContinue(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markBarcodeContinueProcessed(p1)
}
