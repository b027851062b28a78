/*
 * Carries the title, message and icon painter for a first-time badge dialog.
 */
package io.bratavo.voi.activityscore.ui.compose

import androidx.compose.ui.graphics.painter.Painter

data class ActivityScoreFirstTimeBadgeDialogDecoration(
    val title: String,
    val message: String,
    val painter: Painter,
)
