/*
 * Draws an icon-only button tinted with the theme's primary icon color that calls onPress when
 * clicked.
 */
package app.camera3

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.theme3.LocalReefColors
import io.bratavo.voi.R

internal class ApplePayButtonContent(
  private val onPress: () -> Unit,
) {
  @Composable
  fun invoke() {
    val theme = LocalReefColors.current
    // Only the content color is overridden, so the remaining icon-button colors stay at their
    // defaults.
    val colors =
      IconButtonDefaults
        .iconButtonColors()
        .copy(
          contentColor = theme.content.icon.primary,
        )
    IconButton(
      onClick = { onPress() },
      colors = colors,
    ) {
      Icon(
        painter = painterResource(id = R.drawable.vector_x),
        contentDescription = null,
      )
    }
  }
}
