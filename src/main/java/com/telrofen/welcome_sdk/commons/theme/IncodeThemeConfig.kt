package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.DisplayMode

/**
 * The integrator's theme: its display mode (null lets the theme decide), the palette the colour
 * schemes take their roles from, button styles laid over the defaults, and the type settings.
 */
@Keep
data class IncodeThemeConfig(
    val displayMode: DisplayMode? = null,
    val colorPalette: IncodeColorPalette = IncodeColorPalette(),
    val components: IncodeComponents? = null,
    val typography: IncodeTypography = IncodeTypography(),
)
