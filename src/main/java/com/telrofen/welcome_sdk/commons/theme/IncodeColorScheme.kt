/*
 * Holds the colour slots a concrete light or dark scheme passes in, and exposes them under role
 * names as getters that alias those slots. Several roles read the same slot, so one slot value
 * colours all of them. toMaterial then maps a few roles onto a Material ColorScheme for Material
 * components.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The theme's colour roles, taken from [color] by the light and dark schemes (in the order and
 * under the names IncodeColorSchemeDark gives them). The roles the screens read are named after
 * what they colour; which slot each one reads is our reading of the two schemes' palette picks
 * (e.g. the slot that is black in light and white in dark is the primary text).
 */
@Keep
abstract class IncodeColorScheme(
    val color: IncodeColorPalette,
    val componentsAccentDefault: Color,
    val componentsAccentTextDefault: Color,
    val backgroundSecondary: Color,
    val backgroundOnAccentSecondary: Color,
    val borderOnAccentDefault: Color,
    val borderOnAccentHover: Color,
    val borderOnAccentSelected: Color,
    val borderOnAccentFocus: Color,
    val borderBrandDefault: Color,
    val borderBrandHover: Color,
    val borderBrandSelected: Color,
    val componentsControlTextPressed: Color,
    val componentsIcon: Color,
    val componentsControlDivider: Color,
    val componentsAccentAlphaDefault: Color,
    val componentsAccentAlphaHover: Color,
    val componentsAccentAlphaFocus: Color,
    val componentsAccentAlphaPressed: Color,
    val componentsAccentAlphaStartDefault: Color,
    val componentsAccentAlphaStartFocus: Color,
    val componentsAccentAlphaStartHovered: Color,
    val componentsAccentAlphaStartPressed: Color,
    val componentsControlOutlineIcon: Color,
    val componentsControlOutlineHover: Color,
    val componentsControlTextIcon: Color,
    val componentsControlTextHover: Color,
    val componentsControlOutlineFocus: Color,
    val componentsControlOutlinePressed: Color,
    val componentsControlTextStartIcon: Color,
    val componentsControlIcon: Color,
    val borderOnNeutralHover: Color,
    val borderOnNeutralSelected: Color,
    val borderOnNeutralFocus: Color,
    val borderSuccessDefault: Color,
    val borderSuccessHover: Color,
    val borderSuccessSelected: Color,
    val backgroundOnBrandDefaultSecondary: Color,
    val backgroundOnBrandHoverSecondary: Color,
    val backgroundOnBrandSelectedSecondary: Color,
    val backgroundOnInverseDefaultSecondary: Color,
    val borderLeftActive: Color,
    val borderLeftSubtle: Color,
    val borderLeftCritical: Color,
    val borderLeftWarning: Color,
    val borderLeftPositive: Color,
) {
    // Role getters store nothing: each read returns the slot's constructor value. A role therefore
    // changes only through the slot a subclass passes in.
    val brand: Color get() = componentsAccentDefault
    val textBodyPrimary: Color get() = backgroundOnBrandDefaultSecondary
    val textBodySecondary: Color get() = backgroundOnBrandHoverSecondary
    val textBodyInvert: Color get() = backgroundOnInverseDefaultSecondary
    val linkTextDefault: Color get() = borderLeftActive
    // Shares borderOnAccentFocus with buttonSecondarySurfaceDefault and
    // buttonSecondarySurfaceDisabled, and toMaterial uses it for both background and surface, so
    // changing that slot moves all of them.
    val surfaceNeutralLight: Color get() = borderOnAccentFocus
    val surfaceNeutralDark: Color get() = componentsAccentAlphaHover
    // Same slot as buttonSecondarySurfacePressed, so the pressed secondary button matches this
    // surface.
    val surfaceSecondary50: Color get() = borderBrandDefault
    val surfaceSecondary100: Color get() = borderBrandHover
    val surfaceStatusPositive: Color get() = componentsAccentAlphaStartPressed
    val iconSecondary: Color get() = componentsControlOutlineIcon
    val iconInvert: Color get() = componentsControlTextHover
    val iconWarning: Color get() = componentsControlOutlinePressed
    val borderPositive: Color get() = borderSuccessSelected
    val borderNegative: Color get() = borderSuccessDefault
    val spinnerSurfacePrimary: Color get() = componentsControlTextIcon
    val spinnerSurfaceSecondary: Color get() = componentsControlIcon

    // Same slot as brand, so the primary button's surface always equals the Material primary
    // colour that toMaterial derives.
    val buttonPrimarySurfaceDefault: Color get() = componentsAccentDefault
    // The primary button's hover and pressed surfaces share borderOnAccentDefault and
    // borderOnAccentSelected with the secondary button's hover and pressed borders.
    val buttonPrimarySurfaceHover: Color get() = borderOnAccentDefault
    val buttonPrimarySurfacePressed: Color get() = borderOnAccentSelected
    val buttonPrimarySurfaceDisabled: Color get() = borderBrandSelected
    val buttonPrimaryTextDefault: Color get() = componentsAccentTextDefault
    val buttonPrimaryTextDisabled: Color get() = componentsIcon
    val buttonSecondarySurfaceDefault: Color get() = borderOnAccentFocus
    val buttonSecondarySurfaceHover: Color get() = backgroundOnAccentSecondary
    val buttonSecondarySurfacePressed: Color get() = borderBrandDefault
    // Identical to buttonSecondarySurfaceDefault: the secondary button's surface does not change
    // when it is disabled.
    val buttonSecondarySurfaceDisabled: Color get() = borderOnAccentFocus
    val buttonSecondaryTextDefault: Color get() = borderOnAccentHover
    // Shares componentsControlTextPressed with buttonSecondaryBorderDisabled, so a disabled
    // secondary button's text and border always match.
    val buttonSecondaryTextDisabled: Color get() = componentsControlTextPressed
    val buttonSecondaryBorderDefault: Color get() = borderOnNeutralFocus
    val buttonSecondaryBorderHover: Color get() = borderOnAccentDefault
    val buttonSecondaryBorderPressed: Color get() = borderOnAccentSelected
    val buttonSecondaryBorderDisabled: Color get() = componentsControlTextPressed

    /** The Material colours that mirror these roles, for the Material components the screens use. */
    fun toMaterial(): ColorScheme = if (this is IncodeColorSchemeDark) {
        // Chosen by runtime type: only IncodeColorSchemeDark reaches darkColorScheme, and every
        // other subclass takes the light branch. Material roles not passed here keep that
        // function's defaults.
        darkColorScheme(
            primary = brand, onPrimary = buttonPrimaryTextDefault, background = surfaceNeutralLight,
            onBackground = textBodyPrimary, surface = surfaceNeutralLight, onSurface = textBodyPrimary,
        )
    } else {
        // Passes the same six role values as the dark branch; only the defaults of the unset
        // Material roles differ.
        lightColorScheme(
            primary = brand, onPrimary = buttonPrimaryTextDefault, background = surfaceNeutralLight,
            onBackground = textBodyPrimary, surface = surfaceNeutralLight, onSurface = textBodyPrimary,
        )
    }
}
