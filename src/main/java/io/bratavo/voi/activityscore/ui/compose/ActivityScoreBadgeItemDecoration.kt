/*
 * Bundles a badge item's label, icon painter and tooltip text as one value.
 */
package io.bratavo.voi.activityscore.ui.compose

import androidx.compose.ui.graphics.painter.Painter

data class ActivityScoreBadgeItemDecoration(
    val text: String,
    val painter: Painter,
    val tooltipText: String
)
