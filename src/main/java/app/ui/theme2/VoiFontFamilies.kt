package app.ui.theme2

import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.f_2
import app.util4.CompatHelpers

object VoiFontFamilies {

    val fontFamily: FontListFontFamily

    init {
        // Regular carries no explicit weight, unlike medium and bold.
        val regular = f_2.a(2131296296, null, 0, 14)
        val medium = f_2.a(2131296298, FontWeight.m, 0, 12)
        val bold = f_2.a(2131296297, FontWeight.l, 0, 12)
        // The fonts are passed as regular, bold, medium, not in their declaration order.
        fontFamily = CompatHelpers.createFontFamily(
            regular,
            bold,
            medium,
        )
    }

}
