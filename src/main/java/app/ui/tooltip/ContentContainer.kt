/*
 * Draws a box that centers its content over a background shaped by ColorStateProvider.shape.
 * Measurement goes through ComposeLambdaSwitch kind 0, so the box reports a square whose side is
 * its larger dimension, and the background fills that square.
 */
package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import app.ui.shape.ColorStateProvider

@Composable
fun ContentContainer(
    modifier: Modifier = Modifier,
    color: Color,
    content: @Composable BoxScope.() -> Unit
) {
    val alignment = Alignment.Center

    return Box(
        contentAlignment = alignment,
        content = content,
        modifier = modifier
            .background(color = color, shape = ColorStateProvider.shape)
            .layout(remember { ComposeLambdaSwitch(0) } as MeasureScope.(Measurable, Constraints) -> MeasureResult)
    )
}
