/*
 * Stateless singleton reducer that turns any incoming state into a TakingPhotoFlash built from
 * that state. It captures no values.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel4 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markTakingPhotoFlash(state: CaptureUiState): CaptureUiState = CaptureUiState.TakingPhotoFlash(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markTakingPhotoFlash(p1)
}
