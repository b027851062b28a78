package app.ui.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.util4.ComposeUtils

/**
 * The styles are built once, when this object is first accessed. Every style shares the font
 * family from VoiFontFamilies.
 */
object TypographyDefaults {

    val styles: VoiTypography

    init {
        // Reading this triggers VoiFontFamilies' own initialisation before any style is built.
        val fontFamily = VoiFontFamilies.fontFamily
        // Headings and buttons use weight d and set no line height. h4, body, disclaimer and d1
        // styles use weight b, and the emphasized variants use weight e. Body, disclaimer and d1
        // styles all set their line height through fromFactor with identical arguments. h3 and h4
        // share size 16 and differ only in weight, and b1 matches button1 in size.
        styles = VoiTypography(
            h1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(32),
                fontWeight = FontWeight.d,
            ),
            h2 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(18),
                fontWeight = FontWeight.d,
            ),
            h3 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(16),
                fontWeight = FontWeight.d,
            ),
            h4 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(16),
                fontWeight = FontWeight.b
            ),
            b1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(15),
                fontWeight = FontWeight.b,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
            b1Emphasized = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(15),
                fontWeight = FontWeight.e,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
            b2 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(13),
                fontWeight = FontWeight.b,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
            b2Emphasized = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(13),
                fontWeight = FontWeight.e,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
            disclaimer = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(11),
                fontWeight = FontWeight.b,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
            disclaimerEmphasized = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(11),
                fontWeight = FontWeight.e,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
            button1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(15),
                fontWeight = FontWeight.d,
            ),
            button2 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(12),
                fontWeight = FontWeight.d,
            ),
            d1 = TextStyle(
                fontFamily = fontFamily,
                fontSize = ComposeUtils.fromSpInt(13),
                fontWeight = FontWeight.d,
                lineHeight = ComposeUtils.fromFactor(8589934592L, 1.2f)
            ),
        )
    }
}
