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
)
