/*
 * Builds a state transform that switches the capture screen to document analysis for one captured
 * bitmap, carrying whether that capture was automatic.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal class AnalyzingDocumentState(
    private val bitmap: ImageBitmap,
    private val autoCapture: Boolean,
) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = analyzeDocument(state)

    /**
     * The with block puts CaptureUiState's companion in scope so its AnalyzingDocument builder can
     * be called on the incoming state.
     */
    private fun analyzeDocument(state: CaptureUiState): CaptureUiState {
        // The progress argument is left at its default value.
        return with(CaptureUiState) { state.AnalyzingDocument(bitmap = bitmap, autoCapture = autoCapture) }
    }
}
