/*
 * Holds a painter for a header image, with a height that defaults to 160 dp.
 */
package io.bratavo.voi.compose.views

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class HeaderImage(
    val painter: Painter,
    val height: Dp = dialogWidth,
)

private val dialogWidth = 160.dp
