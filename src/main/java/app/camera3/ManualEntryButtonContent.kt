package app.camera3

import androidx.compose.runtime.Composable
import app.button.Button
import app.ui.theme3.LocalCardBrandTheme
import io.bratavo.voi.R

internal class ManualEntryButtonContent(
  private val onPress: () -> Unit,
) {
  @Composable
  fun invoke() {
    val local = LocalCardBrandTheme.current
    val buttonProperties = local.buttonProperties
    // Same tap icon as ScanButtonContent, so only the callback tells them apart.
    Button(
      onPress = { onPress() },
      icon = R.drawable.vector_tap,
    )
  }
}
