package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun GradientBackground(
  modifier: Modifier,
  endColor: Color,
  content: @Composable BoxScope.() -> Unit
) {
  // TopStart applies to content; the overlay sets its own Center alignment.
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    content()
    // Declared after content, so the gradient is drawn on top of it; it runs from the top-left
    // corner to the bottom-right, from transparent to endColor.
    Spacer(
      Modifier
        .align(Alignment.Center)
        .fillMaxSize()
        .height(32.dp)
        .background(
          brush = Brush.linearGradient(
            colors = listOf(
              Color.Transparent,
              endColor,
            ),
          )
        )
    )
  }
}
