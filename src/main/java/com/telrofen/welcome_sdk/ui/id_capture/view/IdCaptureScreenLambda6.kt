/*
 * Renders CaptureScreenContent in a ReviewPhoto state built from the default state, B_2.a(1, 1, 0,
 * 28) and true. Events go to IdCaptureScreenLambda6_4, which ignores them.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import w1.B_2

internal val IdCaptureScreenLambda6: @Composable () -> Unit = {
    CaptureScreenContent(
        CaptureUiState.ReviewPhoto(
            CaptureUiState.default(),
            B_2.a(1, 1, 0, 28),
            true
        ),
        CaptureUIConfigs(true),
        IdCaptureScreenLambda6_4,
        View(LocalContext.current),
    )
}
