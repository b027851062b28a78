/*
 * Renders CaptureScreenContent in an Error state built on a default state moved to
 * AnalyzingDocument with processing on. The error is an IllegalStateException wrapped in
 * IncodeException.GenericException and is passed with 1. Events go to IdCaptureScreenLambda4_5,
 * which ignores them.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import w1.B_2

internal val IdCaptureScreenLambda4: @Composable () -> Unit = {
    CaptureScreenContent(
        with(CaptureUiState) {
            Error(
                default().AnalyzingDocument(documentSide = B_2.a(1, 1, 0, 28), isProcessing = true),
                IncodeException.GenericException(IllegalStateException("irrelevant")),
                1
            )
        },
        CaptureUIConfigs(true),
        IdCaptureScreenLambda4_5,
        View(LocalContext.current),
    )
}
