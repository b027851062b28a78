/*
 * Reducer that wraps the incoming state in TakingPhoto together with the photoMode captured at
 * construction, so each mode needs its own instance.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal class IdCaptureViewModel2(private val photoMode: Int) : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {
    fun markTakingPhoto(state: CaptureUiState): CaptureUiState =
        CaptureUiState.TakingPhoto(state, photoMode)

    override fun invoke(p1: CaptureUiState): CaptureUiState = markTakingPhoto(p1)
}
