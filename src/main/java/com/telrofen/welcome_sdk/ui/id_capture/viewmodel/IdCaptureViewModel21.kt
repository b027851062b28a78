/*
 * Stateless singleton reducer that turns any incoming state into a TakePhotoManually built from
 * that state. It captures no values.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel21 : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markTakePhotoManually(state: CaptureUiState): CaptureUiState =
        CaptureUiState.TakePhotoManually(state)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markTakePhotoManually(p1)
}
