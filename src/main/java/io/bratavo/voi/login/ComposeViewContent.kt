/*
 * Shows the retry screen inside a ComposeView; its primary button starts the view's start-over
 * flow.
 */
package io.bratavo.voi.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.login.RetryScreen

@Composable
fun ComposeViewContent(
    composeView: ComposeView,
) {
    // Keyed on composeView, so one lambda survives recompositions.
    val onPrimaryButtonClick = remember(composeView) { { composeView.handleStartOverFlow() } }
    RetryScreen(onPrimaryButtonClick)
}
