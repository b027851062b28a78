/*
 * Builds button styles that pair a light-theme color with a dark-theme color for each interaction
 * state, so one serializable value can style a button in either theme. The public factory in the
 * companion forwards to a private builder, which branches on the style name and reads the matching
 * Primary or Secondary tokens from a light scheme and a dark scheme. Each token pair is wrapped in
 * a ColorState and grouped into surface, text and border parts. Nothing is cached, so each call
 * constructs a new style.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Serializable style value; because style is marked Contextual, the serializers module in use must
 * register a contextual serializer for IncodeButtonStyleName, or encoding and decoding fail at
 * runtime. Omitted surface, text and border fall back to their no-argument defaults, both in
 * constructor calls and for fields missing from decoded input.
 */
@Keep
@Serializable
data class IncodeButtonStyle(
    @Contextual
    val style: IncodeButtonStyleName,
    val surface: ButtonSurface = ButtonSurface(),
    val text: ButtonText = ButtonText(),
    val border: ButtonBorder = ButtonBorder()
) {
    companion object {
        /**
         * JvmStatic lets Java callers write IncodeButtonStyle.fromColorSchemes(...) rather than
         * going through Companion.
         */
        @JvmStatic
        fun fromColorSchemes(
            name: IncodeButtonStyleName,
            scheme: IncodeColorScheme,
            dark: IncodeColorSchemeDark
        ): IncodeButtonStyle =
            createStyle(name = name, scheme = scheme, dark = dark)

        /**
         * The when is used as an expression, so every IncodeButtonStyleName value needs a branch
         * here; adding a style name without a branch stops this from compiling.
         */
        private fun createStyle(
            name: IncodeButtonStyleName,
            scheme: IncodeColorScheme,
            dark: IncodeColorSchemeDark
        ): IncodeButtonStyle = when (name) {
            // Primary reads only buttonPrimary tokens, taking light values from scheme and dark
            // values from dark for each state.
            IncodeButtonStyleName.Primary -> {
                val surface = ButtonSurface(
                    default = ColorState(
                        light = scheme.buttonPrimarySurfaceDefault,
                        dark = dark.buttonPrimarySurfaceDefault
                    ),
                    hover = ColorState(
                        light = scheme.buttonPrimarySurfaceHover,
                        dark = dark.buttonPrimarySurfaceHover
                    ),
                    pressed = ColorState(
                        light = scheme.buttonPrimarySurfacePressed,
                        dark = dark.buttonPrimarySurfacePressed
                    ),
                    disabled = ColorState(
                        light = scheme.buttonPrimarySurfaceDisabled,
                        dark = dark.buttonPrimarySurfaceDisabled
                    )
                )
                // Primary text sets only the default and disabled states, so its hover and pressed
                // values come from ButtonText's own defaults.
                val text = ButtonText(
                    default = ColorState(
                        light = scheme.buttonPrimaryTextDefault,
                        dark = dark.buttonPrimaryTextDefault
                    ),
                    disabled = ColorState(
                        light = scheme.buttonPrimaryTextDisabled,
                        dark = dark.buttonPrimaryTextDisabled
                    )
                )
                // Primary sets only the corner radius, leaving border color and width at
                // ButtonBorder's defaults.
                val border = ButtonBorder(radius = 15.dp)
                IncodeButtonStyle(
                    style = name,
                    surface = surface,
                    text = text,
                    border = border
                )
            }
            // Secondary follows the same pattern as Primary but also supplies border colors and a
            // border width.
            IncodeButtonStyleName.Secondary -> {
                val surface = ButtonSurface(
                    default = ColorState(
                        light = scheme.buttonSecondarySurfaceDefault,
                        dark = dark.buttonSecondarySurfaceDefault
                    ),
                    hover = ColorState(
                        light = scheme.buttonSecondarySurfaceHover,
                        dark = dark.buttonSecondarySurfaceHover
                    ),
                    pressed = ColorState(
                        light = scheme.buttonSecondarySurfacePressed,
                        dark = dark.buttonSecondarySurfacePressed
                    ),
                    disabled = ColorState(
                        light = scheme.buttonSecondarySurfaceDisabled,
                        dark = dark.buttonSecondarySurfaceDisabled
                    )
                )
                val text = ButtonText(
                    default = ColorState(
                        light = scheme.buttonSecondaryTextDefault,
                        dark = dark.buttonSecondaryTextDefault
                    ),
                    disabled = ColorState(
                        light = scheme.buttonSecondaryTextDisabled,
                        dark = dark.buttonSecondaryTextDisabled
                    )
                )
                // Secondary border colors cover the same four states as its surface: default,
                // hover, pressed and disabled.
                val borderColor = ButtonBorderColor(
                    default = ColorState(
                        light = scheme.buttonSecondaryBorderDefault,
                        dark = dark.buttonSecondaryBorderDefault
                    ),
                    hover = ColorState(
                        light = scheme.buttonSecondaryBorderHover,
                        dark = dark.buttonSecondaryBorderHover
                    ),
                    pressed = ColorState(
                        light = scheme.buttonSecondaryBorderPressed,
                        dark = dark.buttonSecondaryBorderPressed
                    ),
                    disabled = ColorState(
                        light = scheme.buttonSecondaryBorderDisabled,
                        dark = dark.buttonSecondaryBorderDisabled
                    )
                )
                // borderColor fills ButtonBorder's first parameter by position. The 15.dp radius
                // matches Primary, so the two styles differ in outline but not in corner shape.
                val border = ButtonBorder(
                    borderColor,
                    width = 2.dp,
                    radius = 15.dp
                )
                IncodeButtonStyle(
                    style = name,
                    surface = surface,
                    text = text,
                    border = border
                )
            }
        }
    }
}
