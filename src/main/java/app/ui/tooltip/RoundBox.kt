package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A round badge: the content sits on a circle of the given colour (NumberedLabel's number). */
@Composable
fun RoundBox(modifier: Modifier = Modifier, color: Color, content: @Composable () -> Unit) {
    Box(modifier = modifier.background(color, CircleShape)) { content() }
}
