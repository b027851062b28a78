/*
 * Stateless singleton reducer that builds SuccessfullyProcessedContinue from the incoming state,
 * the same construction IdCaptureViewModel18 performs for that input.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel22 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markContinueProcessedAgain(state: CaptureUiState): CaptureUiState =
        CaptureUiState.SuccessfullyProcessedContinue(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markContinueProcessedAgain(p1)
}
