/*
 * Renders CaptureScreenContent with the unchanged default state and CaptureUIConfigs(true). Events
 * go to IdCaptureScreenLambda5_2, which discards them.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal val IdCaptureScreenLambda5: @Composable () -> Unit = {
    CaptureScreenContent(
        CaptureUiState.default(),
        CaptureUIConfigs(true),
        IdCaptureScreenLambda5_2,
        View(LocalContext.current),
    )
}
