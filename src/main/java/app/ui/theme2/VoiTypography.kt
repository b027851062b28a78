/*
 * A data class holding thirteen text styles, with computed getters that return one of those styles
 * under another name. The getters store nothing, so equals, hashCode, copy and the component
 * functions cover only the thirteen constructor properties. A copy with one style replaced also
 * changes every alias that points at that style.
 */
package app.ui.theme2

import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the app's typography.
 */
data class VoiTypography(
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val b1: TextStyle,
    val b1Emphasized: TextStyle,
    val b2: TextStyle,
    val b2Emphasized: TextStyle,
    val disclaimer: TextStyle,
    val disclaimerEmphasized: TextStyle,
    val button1: TextStyle,
    val button2: TextStyle,
    val d1: TextStyle,
) {
    /** The body, caption, emphasis and badge names other screens read these styles by. */
    val body: TextStyle get() = b1
    val caption: TextStyle get() = disclaimer
    val emphasis: TextStyle get() = b1Emphasized
    val badgeLabel: TextStyle get() = disclaimerEmphasized
    val b1Bold: TextStyle get() = b1Emphasized
    val bodySmall: TextStyle get() = b2
    val heading: TextStyle get() = h2
    val headline: TextStyle get() = h1
    val headlineMedium: TextStyle get() = h2
    /**
     * heading, headlineMedium, title and titleEmphasis all return h2, while headline returns h1.
     */
    val title: TextStyle get() = h2
    val titleEmphasis: TextStyle get() = h2
    val titleSmall: TextStyle get() = h3
    val sectionTitle: TextStyle get() = h4
    val label: TextStyle get() = b2Emphasized
    val labelMedium: TextStyle get() = b2Emphasized
    /**
     * labelSmall, caption and footnote all return disclaimer. label and labelMedium both return
     * b2Emphasized.
     */
    val labelSmall: TextStyle get() = disclaimer
    val button: TextStyle get() = button1
    val subtitle: TextStyle get() = h4
    val footnote: TextStyle get() = disclaimer
    val bodyS: TextStyle get() = b2
}
