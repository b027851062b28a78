/*
 * Stateless singleton reducer that copies the state with the analyzing document model's
 * mutationSlot fixed at 1f.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel15 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun scaleAnalyzingModel(state: CaptureUiState): CaptureUiState =
        state.copy(
            analyzingDocumentModel = state.analyzingDocumentModel?.copy(mutationSlot = 1f)
        )

    override fun invoke(p1: CaptureUiState): CaptureUiState = scaleAnalyzingModel(p1)
}
