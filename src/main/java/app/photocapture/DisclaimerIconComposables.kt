/*
 * Provides a reusable composable lambda that draws the disclaimer info icon, tinted with the
 * current card brand theme's white.
 */
package app.photocapture

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import defaults.CardBrandTheme
import icons.Icon

object DisclaimerIconComposables {
    val iconLambda = @Composable {
        val iconRes = painterResource(R.drawable.ic_disclaimer_info)
        val colorBrandSwitcher = CardBrandTheme.current
        // The icon is decorative, so it has no content description.
        Icon(
            painter = iconRes,
            contentDescription = null,
            tint = colorBrandSwitcher.colors.white
        )
    }
}
