package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * Text style tokens for the Incode theme.
 * Every style is derived from a base style using the theme's text font family
 * and primary body text color.
 *
 * @property d1 Display text style
 * @property d2 Display text style
 * @property h1 Headline text style
 * @property h2 Headline text style
 * @property h2Invert Headline text style in the inverted body text color
 * @property h3 Headline text style
 * @property h4 Headline text style
 * @property h4Secondary Headline text style in the secondary body text color
 * @property h5 Headline text style
 * @property h5Invert Headline text style in the inverted body text color
 * @property h5Secondary Headline text style in the secondary body text color
 * @property buttonDefault Default button text style
 * @property buttonDefaultU Underlined button text style
 * @property label Label text style
 * @property inputNumber Text style for numeric input fields
 * @property input Text style for standard input fields
 * @property paragraphSmall Small paragraph text style
 * @property paragraphSmallBold Bold small paragraph text style
 * @property paragraphMedium Medium paragraph text style
 * @property paragraphMediumBold Bold medium paragraph text style
 * @property feedbackBig Large feedback text style
 * @property feedbackSmall Small feedback text style
 * @property linkSmall Small link text style
 * @property linkSmallBold Bold small link text style
 * @property linkMedium Medium link text style
 * @property linkMediumBold Bold medium link text style
 */
data class IncodeTextStyles(
    val d1: TextStyle,
    val d2: TextStyle,
    val h1: TextStyle,
    val h2: TextStyle,
    val h2Invert: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h4Secondary: TextStyle,
    val h5: TextStyle,
    val h5Invert: TextStyle,
    val h5Secondary: TextStyle,
    val buttonDefault: TextStyle,
    val buttonDefaultU: TextStyle,
    val label: TextStyle,
    val inputNumber: TextStyle,
    val input: TextStyle,
    val paragraphSmall: TextStyle,
    val paragraphSmallBold: TextStyle,
    val paragraphMedium: TextStyle,
    val paragraphMediumBold: TextStyle,
    val feedbackBig: TextStyle,
    val feedbackSmall: TextStyle,
    val linkSmall: TextStyle,
    val linkSmallBold: TextStyle,
    val linkMedium: TextStyle,
    val linkMediumBold: TextStyle
) {
    // The roles the screens read the styles by (their names as the screens use them; which token
    // each takes is our reading of what the screens show with it).
    val title: TextStyle get() = h2
    val subtitle: TextStyle get() = h5Secondary
    val body: TextStyle get() = paragraphMedium
    val caption: TextStyle get() = paragraphSmall
    val titleStyle: TextStyle get() = title
    val subtitleStyle: TextStyle get() = subtitle
    val bodyStyle: TextStyle get() = body
    val bodyLarge: TextStyle get() = h4
    val bodyMedium: TextStyle get() = paragraphMedium
    val headlineSmall: TextStyle get() = h3

    fun titleStyle(): TextStyle = title

    fun subtitleStyle(): TextStyle = subtitle

    /**
     * create is the single place that maps a theme configuration onto these tokens. The result
     * depends only on config and colorScheme. It is a data class, so two calls with equal inputs
     * produce instances that compare equal field by field. A newly added property needs both a
     * constructor parameter and a matching entry in create, or the call will not compile.
     */
    companion object Factory {
        /**
         * Creates IncodeTextStyles from a theme configuration and color scheme.
         *
         * @param config The theme configuration
         * @param colorScheme The color scheme to use
         * @return A new IncodeTextStyles instance
         */
        fun create(
            config: IncodeThemeConfig,
            colorScheme: IncodeColorScheme
        ): IncodeTextStyles {
            // Every style below is copied from this one, so the primary body color and the text
            // font family apply unless a style overrides them. Only color, fontFamily and
            // letterSpacing are overridden here, and only by some styles: h2Invert and h5Invert
            // switch to textBodyInvert, h4Secondary and h5Secondary to textBodySecondary, and the
            // link styles to linkTextDefault. Attributes that no style sets, such as line height,
            // keep the TextStyle.Default values.
            val baseStyle = TextStyle.Default.copy(
                color = colorScheme.textBodyPrimary,
                fontFamily = config.typography.family.text
            )
            
            // Each variant repeats the size, weight and spacing of its base style instead of
            // copying from it. Changing h2 does not change h2Invert, so they must be edited
            // together. For example, h2 is size24, bold, large spacing, and h2Invert is the same
            // three values plus textBodyInvert. The same pairing holds for h4 with h4Secondary,
            // and for h5 with h5Invert and h5Secondary. d1 and d2 are the only styles that replace
            // the text family with the display family. buttonDefaultU is not just buttonDefault
            // with an underline: it uses size16, while buttonDefault uses size18. All four link
            // styles add TextDecoration.Underline on top of the link color, so removing it from
            // one makes that link differ from the rest.
            return IncodeTextStyles(
                d1 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size80,
                    fontWeight = config.typography.fontWeight.extraBold,
                    fontFamily = config.typography.family.display,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                d2 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size48,
                    fontWeight = config.typography.fontWeight.extraBold,
                    fontFamily = config.typography.family.display,
                    letterSpacing = config.typography.letterSpacing.none
                ),
                h1 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size32,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.large
                ),
                h2 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size24,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.large
                ),
                h2Invert = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size24,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.large,
                    color = colorScheme.textBodyInvert
                ),
                h3 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size20,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                h4 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size18,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                h4Secondary = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size18,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.textBodySecondary
                ),
                h5 = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size16,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                h5Invert = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size16,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.textBodyInvert
                ),
                h5Secondary = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size16,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.textBodySecondary
                ),
                buttonDefault = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size18,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.none
                ),
                buttonDefaultU = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size16,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.none,
                    textDecoration = TextDecoration.Underline
                ),
                label = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size14,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.none
                ),
                inputNumber = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size26,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.none
                ),
                input = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size18,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.none
                ),
                paragraphSmall = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size12,
                    fontWeight = config.typography.fontWeight.regular,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                paragraphSmallBold = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size12,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                paragraphMedium = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size14,
                    fontWeight = config.typography.fontWeight.regular,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                paragraphMediumBold = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size14,
                    fontWeight = config.typography.fontWeight.extraBold,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                feedbackBig = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size24,
                    fontWeight = config.typography.fontWeight.extraBold,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                feedbackSmall = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size18,
                    fontWeight = config.typography.fontWeight.extraBold,
                    letterSpacing = config.typography.letterSpacing.medium
                ),
                linkSmall = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size12,
                    fontWeight = config.typography.fontWeight.regular,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.linkTextDefault,
                    textDecoration = TextDecoration.Underline
                ),
                linkSmallBold = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size12,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.linkTextDefault,
                    textDecoration = TextDecoration.Underline
                ),
                linkMedium = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size14,
                    fontWeight = config.typography.fontWeight.medium,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.linkTextDefault,
                    textDecoration = TextDecoration.Underline
                ),
                linkMediumBold = baseStyle.copy(
                    fontSize = IncodeTypefaceTokens.size14,
                    fontWeight = config.typography.fontWeight.bold,
                    letterSpacing = config.typography.letterSpacing.medium,
                    color = colorScheme.linkTextDefault,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
    }
    
    /**
     * Converts to a Material 3 Typography object; only displayLarge is taken
     * from these styles (h2), the rest keep Material defaults.
     *
     * @return A Typography instance
     */
    fun toTypography(): Typography {
        // Only displayLarge carries the configured font family and colors. Any Material 3
        // component that reads another Typography slot, such as bodyLarge or labelLarge, renders
        // with the Material default font and no color from colorScheme. Changes to h2 also change
        // displayLarge.
        return Typography(
            displayLarge = h2
        )
    }
}
