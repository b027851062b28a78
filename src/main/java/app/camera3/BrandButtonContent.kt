/*
 * Builds a dialog from the brand illustration type, the sneaker drawable and three string
 * resources (title, description, call to action), tinting the icon with the theme's medium brand
 * fill color. The dialog's secondary click calls onPress.
 */
package app.camera3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import app.ui.theme3.LocalCardBrandTheme
import app.ui.theme3.LocalReefColors
import io.bratavo.voi.R

internal class BrandButtonContent(
  private val onPress: () -> Unit,
) {
  @Composable
  fun invoke() {
    val illustrationType = IllustrationType.BRAND_ICON
    val buttonProperties = LocalCardBrandTheme.current.buttonProperties
    val icon =
      painterResource(
        id = R.drawable.vector_brand_sneaker,
      )
    val colors = LocalReefColors.current.fill.brand.medium
    val title = stringResource(id = R.string.ride_scan_instanter_brand_title)
    val body1Text = stringResource(id = R.string.ride_scan_instanter_brand_description)
    val ctaText = stringResource(id = R.string.ride_scan_instanter_brand_cta)
    val titleColor = colors.color
    // Only the secondary click gets a handler here; the primary button receives just its label
    // text.
    DialogView.showDialog(
      imageType = illustrationType,
      painter = icon,
      title = title,
      body = body1Text,
      primaryButtonLabel = ctaText,
      iconTint = titleColor,
      onSecondaryClick = { onPress() },
    )
  }
}
