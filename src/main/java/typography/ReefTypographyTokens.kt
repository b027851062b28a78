package typography

import androidx.compose.ui.text.TextStyle

/**
 * Holds every text style. As a data class, copy() can build a variant set that replaces single
 * styles.
 */
data class ReefTypographyTokens(
    // Display
    val display1: TextStyle,
    val display2: TextStyle,
    // Heading
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    // Body
    val bodyXl: TextStyle,
    val bodyLg: TextStyle,
    val bodyMd: TextStyle,
    val bodySm: TextStyle,
    // Button
    val buttonLg: TextStyle,
    val buttonMd: TextStyle,
    val buttonSm: TextStyle,
    // Link
    val linkLg: TextStyle,
    val linkMd: TextStyle,
    val linkSm: TextStyle
) {
    /** The small title style, read by the wallet screens: the h5 heading. */
    val titleSm: TextStyle get() = h5
}
