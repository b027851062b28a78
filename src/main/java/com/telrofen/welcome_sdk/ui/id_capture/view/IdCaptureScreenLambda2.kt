/*
 * Renders CaptureScreenContent in the SuccessfullyProcessedScanFront state, built from a default
 * state moved to AnalyzingDocument with no document side and processing off; events go to
 * IdCaptureScreenLambda2_5, which ignores them.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal val IdCaptureScreenLambda2: @Composable () -> Unit = {
    CaptureScreenContent(
        with(CaptureUiState) {
            SuccessfullyProcessedScanFront(
                default().AnalyzingDocument(documentSide = null, isProcessing = false)
            )
        },
        CaptureUIConfigs(true),
        IdCaptureScreenLambda2_5,
        View(LocalContext.current),
    )
}
