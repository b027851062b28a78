/*
 * Renders a Button showing the vector_x icon whose press calls onPress, after reading the current
 * card brand theme.
 */
package app.camera3

import androidx.compose.runtime.Composable
import app.button.Button
import app.ui.theme3.LocalCardBrandTheme
import io.bratavo.voi.R

internal class BackButtonContent(
  private val onPress: () -> Unit,
) {
  @Composable
  fun invoke() {
    val local = LocalCardBrandTheme.current
    val buttonProperties = local.buttonProperties
    Button(
      onPress = { onPress() },
      icon = R.drawable.vector_x,
    )
  }
}
