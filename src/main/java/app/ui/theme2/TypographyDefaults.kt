/*
 * Builds one shared VoiTypography of thirteen text styles once, in the object's initializer. Every
 * style uses the font family from VoiFontFamilies, so its weights resolve to that family's
 * regular, medium and bold fonts. The styles use sizes from 11 to 32 sp. Styles that set a line
 * height give it as 1.2 em, relative to their own font size. The result is exposed through styles
 * for screens to read.
 */
package app.ui.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * A Kotlin object, so the initializer runs once, on first access, and every caller reads the same
 * styles instance.
 */
object TypographyDefaults {

    /**
     * Set only in init and never reassigned. With lineHeight 1.2 em, b1 at 15 sp gets an 18 sp
     * line and disclaimer at 11 sp gets 13.2 sp.
     */
    val styles: VoiTypography

    init {
        // Reading this property initializes VoiFontFamilies first if it has not run yet.
        val fontFamily = VoiFontFamilies.fontFamily
        // Headings and buttons are bold and set no line height. h4, body, disclaimer and d1
        // styles are normal weight, and the emphasized variants medium. Body, disclaimer and d1
        // styles all set their line height through fromFactor with identical arguments. h3 and h4
        // share size 16 and differ only in weight, and b1 matches button1 in size.
        styles = VoiTypography(
            h1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
            ),
            h2 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
            h3 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
            h4 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ),
            b1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            b1Emphasized = TextStyle(
                fontFamily = fontFamily,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            b2 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            b2Emphasized = TextStyle(
                fontFamily = fontFamily,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            disclaimer = TextStyle(
                fontFamily = fontFamily,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            disclaimerEmphasized = TextStyle(
                fontFamily = fontFamily,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            button1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            ),
            button2 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            ),
            d1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.2.em
            ),
        )
    }
}
