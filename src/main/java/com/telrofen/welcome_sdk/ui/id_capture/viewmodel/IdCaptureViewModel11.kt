/*
 * State reducer that copies the state with the analyzing document model's mutationSlot set from a
 * shared float reference.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class IdCaptureViewModel11(private val holder: Ref.FloatRef) : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun applyAnalyzingModel(state: CaptureUiState): CaptureUiState =
        state.copy(
            analyzingDocumentModel = state.analyzingDocumentModel?.copy(mutationSlot = holder.element)
        )

    override fun invoke(p1: CaptureUiState): CaptureUiState = applyAnalyzingModel(p1)
}
