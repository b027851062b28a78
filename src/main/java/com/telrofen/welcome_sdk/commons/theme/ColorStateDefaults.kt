package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.ui.graphics.Color

/**
 * Defaults of the theme's color states: a state that is not configured stays unspecified, so the
 * theme's own color applies.
 */
internal object ColorStateDefaults {

    fun unspecifiedColor(): Color = Color.Unspecified

    fun unspecified(): ColorState = ColorState(unspecifiedColor(), unspecifiedColor())

    fun defaultColorState(): ColorState = unspecified()
}
