package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object SystemBarDefaults {
  /** Black scrim color at 30% alpha. */
  val SCRIM_COLOR = Color(0f, 0f, 0f, 0.3f)

  /** Composites [SCRIM_COLOR] over the given color. */
  private object ScrimColorTransform : (Color) -> Color {
    override fun invoke(color: Color): Color {
      // Lays the 30% black scrim over the input.
      return SCRIM_COLOR.compositeOver(color)
    }
  }

  /**
   * Exposed as a plain function type so callers never refer to the private object.
   */
  val SCRIM_COLOR_TRANSFORM: (Color) -> Color = ScrimColorTransform
}
