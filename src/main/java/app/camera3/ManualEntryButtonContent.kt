/*
 * Renders a Button with the tap icon that calls onPress when clicked.
 */
package app.camera3

import androidx.compose.runtime.Composable
import app.button.Button
import io.bratavo.voi.R

internal class ManualEntryButtonContent(
  private val onPress: () -> Unit,
) {
  @Composable
  fun invoke() {
    Button(
      onClick = { onPress() },
      icon = R.drawable.vector_tap,
    )
  }
}
