/*
 * Holds the colors, title, drawable resource and click action that one parking banner renders.
 */
package app.banner

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class BannerModel(
    val borderColor: Color,
    val backgroundColor: Color,
    val title: String,
    @DrawableRes val icon: Int,
    val onBannerClick: () -> Unit,
)
