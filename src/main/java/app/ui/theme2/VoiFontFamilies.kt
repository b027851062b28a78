/*
 * Builds one FontFamily from three fonts loaded by resource id: one at the default normal weight,
 * one medium and one bold. Compose picks among them by a style's weight.
 */
package app.ui.theme2

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font

object VoiFontFamilies {

    val fontFamily: FontFamily

    init {
        val regular = Font(2131296296)
        val medium = Font(2131296298, FontWeight.Medium)
        val bold = Font(2131296297, FontWeight.Bold)
        fontFamily = FontFamily(
            regular,
            bold,
            medium,
        )
    }

}
