/*
 * Pairs a light and a dark Color and picks one either by an explicit theme flag or by
 * IncodeTheme's current dark mode. Serialization goes through ColorStateSerializer instead of
 * generated code.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.commons.colors.ColorStateSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable(with = ColorStateSerializer::class)
data class ColorState(
    val light: Color = ColorStateDefaults.unspecifiedColor(),
    val dark: Color = ColorStateDefaults.unspecifiedColor()
) {
    constructor(color: Color) : this(color, color)

    fun getColor(isDarkTheme: Boolean) = when (isDarkTheme) {
        true -> dark
        false -> light
    }

    /**
     * Returns true only when both sides equal the unspecified default, so setting just one side
     * makes it false.
     */
    fun isUnspecified(): Boolean {
        return light == ColorStateDefaults.unspecifiedColor() && dark == ColorStateDefaults.unspecifiedColor()
    }

    /**
     * Must run inside composition, since it reads IncodeTheme.isDarkMode() to choose the side.
     */
    @Composable
    fun toColor() = getColor(isDarkTheme = IncodeTheme.isDarkMode())

    companion object {
        // Same color for both light and dark themes.
        @JvmStatic
        fun single(color: Color) = ColorState(color)
    }
}
