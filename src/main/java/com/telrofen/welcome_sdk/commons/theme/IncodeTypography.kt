/*
 * Groups the configurable font settings into three nested data classes, all with defaults. An
 * integrator can override one family, weight or spacing with copy while the rest keep theirs; the
 * type sizes sit apart in a fixed object.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The theme's type settings that IncodeTextStyles.create reads: the text and display families, the
 * weights and the letter spacings.
 */
@Keep
data class IncodeTypography(
    val family: Family = Family(),
    val fontWeight: Weights = Weights(),
    val letterSpacing: LetterSpacing = LetterSpacing(),
) {
    /**
     * Both families default to FontFamily.Default, the platform font, until an integrator passes
     * its own.
     */
    @Keep
    data class Family(val text: FontFamily = FontFamily.Default, val display: FontFamily = FontFamily.Default)

    @Keep
    data class Weights(
        val regular: FontWeight = FontWeight.Normal,
        val medium: FontWeight = FontWeight.Medium,
        val bold: FontWeight = FontWeight.Bold,
        val extraBold: FontWeight = FontWeight.ExtraBold,
    )

    /**
     * Values are in sp, so spacing scales with the user's font size setting, just as the text size
     * does.
     */
    @Keep
    data class LetterSpacing(
        val none: TextUnit = 0.sp,
        val medium: TextUnit = 0.2.sp,
        val large: TextUnit = 0.4.sp,
    )
}

/** The type sizes of the theme's text styles. */
object IncodeTypefaceTokens {
    /**
     * These sizes are fixed sp values outside IncodeTypography, so no integrator configuration
     * changes them.
     */
    val size12: TextUnit = 12.sp
    val size14: TextUnit = 14.sp
    val size16: TextUnit = 16.sp
    val size18: TextUnit = 18.sp
    val size20: TextUnit = 20.sp
    val size24: TextUnit = 24.sp
    val size26: TextUnit = 26.sp
    val size32: TextUnit = 32.sp
    val size48: TextUnit = 48.sp
    val size80: TextUnit = 80.sp
}
