package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The theme colour this token names (see [resolveColor]); a null token gives [default]. */
@Composable
fun BackgroundColor?.toComposeColor(default: Color): Color = resolveColor(this, default)
