/*
 * Holds a warning message, a description and an optional icon.
 */
package app.photocapture

import androidx.compose.ui.graphics.painter.Painter

data class DetailedDecisionInfo(
    val warningMessage: String,
    val description: String,
    val icon: Painter?
)
