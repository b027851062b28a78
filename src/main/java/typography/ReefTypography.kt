/*
 * Builds one fixed set of text styles and exposes it as a ReefTypographyTokens value grouped into
 * display, heading, body, button and link styles. Every style draws on the font family from
 * TypographyFonts. Sizes, line heights and weights are constants. Letter spacing is a negative
 * fraction of each style's own font size, so the tightening grows with the text. Nothing here
 * changes at runtime, and callers only read tokens.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As a Kotlin object this is a single instance created on first access. The font family and every
 * TextStyle below are built once, and all readers share the same tokens value.
 */
object ReefTypography {
    /**
     * Kept private so only the styles below use it. Every one of them names this same family, so
     * changing the fonts here changes them all.
     */
    private val family = TypographyFonts.fontFamily

    /**
     * Display, heading and link styles use a line height of 1.26 times the font size: 64sp gives
     * 80.64sp and 12sp gives 15.12sp. Body styles use 1.3, except bodyXl, which uses 1.4 (18sp to
     * 25.2sp). Letter spacing multiplies the size by a negative factor: display1 gets 64 × -0.04 =
     * -2.56sp, and h4 gets 20 × -0.03 = -0.6sp. Button styles set no letterSpacing, so it keeps
     * TextStyle's unspecified default.
     */
    val tokens = ReefTypographyTokens(
        // Display
        display1 = TextStyle(
            fontFamily = family,
            fontSize = 64.sp,
            lineHeight = 80.64.sp,
            letterSpacing = 64.sp * (-0.04f),
            fontWeight = FontWeight.Normal
        ),
        display2 = TextStyle(
            fontFamily = family,
            fontSize = 48.sp,
            lineHeight = 60.48.sp,
            letterSpacing = 48.sp * (-0.04f),
            fontWeight = FontWeight.Normal
        ),

        // Heading
        h1 = TextStyle(
            fontFamily = family,
            fontSize = 40.sp,
            lineHeight = 50.4.sp,
            letterSpacing = 40.sp * (-0.04f),
            fontWeight = FontWeight.Normal
        ),
        h2 = TextStyle(
            fontFamily = family,
            fontSize = 32.sp,
            lineHeight = 40.32.sp,
            letterSpacing = 32.sp * (-0.04f),
            fontWeight = FontWeight.Normal
        ),
        h3 = TextStyle(
            fontFamily = family,
            fontSize = 24.sp,
            lineHeight = 30.24.sp,
            letterSpacing = 24.sp * (-0.04f),
            fontWeight = FontWeight.Normal
        ),
        h4 = TextStyle(
            fontFamily = family,
            fontSize = 20.sp,
            lineHeight = 25.2.sp,
            letterSpacing = 20.sp * (-0.03f),
            fontWeight = FontWeight.Normal
        ),
        h5 = TextStyle(
            fontFamily = family,
            fontSize = 16.sp,
            lineHeight = 20.16.sp,
            letterSpacing = 16.sp * (-0.02f),
            fontWeight = FontWeight.Normal
        ),

        // Body
        bodyXl = TextStyle(
            fontFamily = family,
            fontSize = 18.sp,
            lineHeight = 25.2.sp,
            letterSpacing = 18.sp * (-0.03f),
            fontWeight = FontWeight.Bold
        ),
        bodyLg = TextStyle(
            fontFamily = family,
            fontSize = 16.sp,
            lineHeight = 20.8.sp,
            letterSpacing = 16.sp * (-0.02f),
            fontWeight = FontWeight.Bold
        ),
        bodyMd = TextStyle(
            fontFamily = family,
            fontSize = 14.sp,
            lineHeight = 18.2.sp,
            letterSpacing = 14.sp * (-0.02f),
            fontWeight = FontWeight.Bold
        ),
        bodySm = TextStyle(
            fontFamily = family,
            fontSize = 12.sp,
            lineHeight = 15.6.sp,
            letterSpacing = 12.sp * (-0.01f),
            fontWeight = FontWeight.Bold
        ),

        // Button
        buttonLg = TextStyle(
            fontFamily = family,
            fontSize = 16.sp,
            lineHeight = 30.24.sp,
            fontWeight = FontWeight.Normal
        ),
        buttonMd = TextStyle(
            fontFamily = family,
            fontSize = 14.sp,
            lineHeight = 20.16.sp,
            fontWeight = FontWeight.Normal
        ),
        buttonSm = TextStyle(
            fontFamily = family,
            fontSize = 12.sp,
            lineHeight = 15.12.sp,
            fontWeight = FontWeight.Normal
        ),

        // Link
        linkLg = TextStyle(
            fontFamily = family,
            fontSize = 24.sp,
            lineHeight = 30.24.sp,
            letterSpacing = 24.sp * (-0.04f),
            fontWeight = FontWeight.Bold
        ),
        linkMd = TextStyle(
            fontFamily = family,
            fontSize = 16.sp,
            lineHeight = 20.16.sp,
            letterSpacing = 16.sp * (-0.02f),
            fontWeight = FontWeight.Bold
        ),
        linkSm = TextStyle(
            fontFamily = family,
            fontSize = 12.sp,
            lineHeight = 15.12.sp,
            letterSpacing = 12.sp * (-0.01f),
            fontWeight = FontWeight.Normal
        ),
    )
}
