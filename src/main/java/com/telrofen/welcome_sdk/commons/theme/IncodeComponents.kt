package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName
import kotlinx.serialization.Serializable

/**
 * Full components object.
 * Now only supports buttons list.
 */
@Serializable
@Keep
public data class IncodeComponents(
    public val buttons: List<IncodeButtonStyle>? = null,
) {
    /**
     * Retrieve the style of a button given its [style]
     *
     * @param style Style name.
     * @return Button style. Can be null if not styles are defined for desired style.
     */
    public fun getButtonStyle(style: IncodeButtonStyleName): IncodeButtonStyle? =
        buttons?.firstOrNull { it.style == style }

    /**
     * Retrieve the style of a button given its [style] it does not allow null
     *
     * @param style Style name.
     * @return Button style. Throws an exception if not styles are defined for desired style.
     */
    public fun getButtonStyleRequired(style: IncodeButtonStyleName): IncodeButtonStyle {
        // requireNotNull throws IllegalArgumentException when no style matches; the message lambda
        // is only evaluated on that failure path.
        return requireNotNull(
            getButtonStyle(style),
            lazyMessage = {
                "Button style '$style' not found in IncodeComponents.buttons."
            },
        )
    }

    /**
     * Creates a new [IncodeComponents], replacing values of this instance, if any, with user-defined values, [components].
     *
     * @param components A [IncodeComponents] based on this instance [IncodeComponents].
     * @return A new [IncodeComponents] containing either the user-defined values of [components], or the default values.
     */
    public fun mergeWithUserDefinedValuesIfAny(components: IncodeComponents?): IncodeComponents {
        // Returns this unchanged when components or its buttons is null. An empty user list still
        // goes through the merge and yields copies of the defaults. Non-null user buttons with
        // null defaults throw IllegalArgumentException.
        return components?.buttons?.let { userButtonsStyles ->
            requireNotNull(buttons) {
                "Default button styles MUST not be null when merging with user-defined values."
            }
            // The result follows the default list: same order, same styles. User styles with no
            // default counterpart are dropped, and if a style repeats, only its first user entry
            // is used. Each field takes the user value unless it is unspecified, in which case the
            // default is kept.
            val mergedButtons = buttons.map { defaultButtonStyle ->
                userButtonsStyles.firstOrNull { it.style == defaultButtonStyle.style }
                    ?.let { userButtonStyle ->
                        defaultButtonStyle.copy(
                            surface = ButtonSurface(
                                default = userButtonStyle.surface.default
                                    .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.surface.default,
                                hover = userButtonStyle.surface.hover
                                    .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.surface.hover,
                                pressed = userButtonStyle.surface.pressed
                                    .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.surface.pressed,
                                disabled = userButtonStyle.surface.disabled
                                    .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.surface.disabled,
                            ),
                            text = ButtonText(
                                default = userButtonStyle.text.default
                                    .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.text.default,
                                disabled = userButtonStyle.text.disabled
                                    .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.text.disabled,
                            ),
                            border = ButtonBorder(
                                color = ButtonBorderColor(
                                    default = (userButtonStyle.border.color.default
                                        .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.border.color.default),
                                    hover = (userButtonStyle.border.color.hover
                                        .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.border.color.hover),
                                    pressed = (userButtonStyle.border.color.pressed
                                        .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.border.color.pressed),
                                    disabled = (userButtonStyle.border.color.disabled
                                        .takeUnless { it.isUnspecified() } ?: defaultButtonStyle.border.color.disabled),
                                ),
                                width = userButtonStyle.border.width
                                    .takeUnless { userButtonStyle.border.isUnspecifiedWidth() }
                                    ?: defaultButtonStyle.border.width,
                                radius = userButtonStyle.border.radius
                                    .takeUnless { userButtonStyle.border.isUnspecifiedRadius() }
                                    ?: defaultButtonStyle.border.radius,
                            ),
                        )
                    } ?: defaultButtonStyle
            }
            // A new instance is returned; neither this nor components is modified.
            IncodeComponents(buttons = mergedButtons)
        } ?: this
    }

    /**
     * Defaults hold only Primary and Secondary, so merging can only customise those two styles.
     */
    internal companion object {
        /**
         * Exposes fromColorScheme as a static method to Java callers, so no Companion reference is
         * needed.
         */
        @JvmStatic
        fun fromColorScheme(
            lightColorScheme: IncodeColorSchemeLight,
            darkColorScheme: IncodeColorSchemeDark,
        ): IncodeComponents = IncodeComponents(
            buttons = listOf(
                IncodeButtonStyle.fromColorSchemes(
                    IncodeButtonStyleName.Primary,
                    lightColorScheme,
                    darkColorScheme,
                ),
                IncodeButtonStyle.fromColorSchemes(
                    IncodeButtonStyleName.Secondary,
                    lightColorScheme,
                    darkColorScheme,
                ),
            ),
        )
    }
}
