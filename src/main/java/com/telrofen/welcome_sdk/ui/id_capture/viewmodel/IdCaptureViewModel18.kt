/*
 * Stateless singleton reducer that turns any incoming state into a SuccessfullyProcessedContinue
 * built from that state. It captures no values.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel18 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markContinueProcessed(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedContinue(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markContinueProcessed(p1)
}
