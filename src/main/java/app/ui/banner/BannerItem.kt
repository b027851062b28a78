/*
 * Carries the text, optional image and optional tint that a BannerCard draws.
 */
package app.ui.banner

import androidx.compose.ui.graphics.Color

data class BannerItem(
    val title: String,
    val description : String,
    val buttonText : String,
    val imageResource: Any?,
    val iconColor: Color?
)
