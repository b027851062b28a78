/*
 * Builds the dark variant of IncodeColorScheme from one IncodeColorPalette by binding each named
 * role to a fixed palette shade. The whole palette is also passed on as color, so callers can
 * reach raw shades alongside the mapped roles. Editing a mapping here changes only this dark
 * scheme, not the palette. Because the palette is a primary-constructor property of a data class,
 * it is included in equals, hashCode and copy, even though it is private.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep

@Keep
data class IncodeColorSchemeDark(private val incodeColorPalette: IncodeColorPalette) : IncodeColorScheme(
    color = incodeColorPalette,
    componentsAccentDefault = incodeColorPalette.brand400,
    componentsAccentTextDefault = incodeColorPalette.black,
    backgroundSecondary = incodeColorPalette.neutral,
    backgroundOnAccentSecondary = incodeColorPalette.brand900,
    borderOnAccentDefault = incodeColorPalette.brand400,
    borderOnAccentHover = incodeColorPalette.brand500,
    borderOnAccentSelected = incodeColorPalette.brand600,
    borderOnAccentFocus = incodeColorPalette.black,
    borderBrandDefault = incodeColorPalette.gray900,
    borderBrandHover = incodeColorPalette.gray800,
    borderBrandSelected = incodeColorPalette.gray700,
    componentsControlTextPressed = incodeColorPalette.gray500,
    componentsIcon = incodeColorPalette.gray300,
    componentsControlDivider = incodeColorPalette.gray200,
    componentsAccentAlphaDefault = incodeColorPalette.gray100,
    componentsAccentAlphaHover = incodeColorPalette.gray50,
    componentsAccentAlphaFocus = incodeColorPalette.negative950,
    componentsAccentAlphaPressed = incodeColorPalette.warning950,
    componentsAccentAlphaStartDefault = incodeColorPalette.positive800,
    componentsAccentAlphaStartFocus = incodeColorPalette.negative500,
    componentsAccentAlphaStartHovered = incodeColorPalette.warning400,
    componentsAccentAlphaStartPressed = incodeColorPalette.positive600,
    componentsControlOutlineIcon = incodeColorPalette.gray300,
    componentsControlOutlineHover = incodeColorPalette.gray100,
    componentsControlTextIcon = incodeColorPalette.brand500,
    componentsControlTextHover = incodeColorPalette.gray50,
    componentsControlOutlineFocus = incodeColorPalette.negative500,
    componentsControlOutlinePressed = incodeColorPalette.warning400,
    componentsControlTextStartIcon = incodeColorPalette.positive600,
    componentsControlIcon = incodeColorPalette.gray700,
    borderOnNeutralHover = incodeColorPalette.gray500,
    borderOnNeutralSelected = incodeColorPalette.gray300,
    borderOnNeutralFocus = incodeColorPalette.brand500,
    borderSuccessDefault = incodeColorPalette.negative500,
    borderSuccessHover = incodeColorPalette.warning400,
    borderSuccessSelected = incodeColorPalette.positive600,
    backgroundOnBrandDefaultSecondary = incodeColorPalette.gray50,
    backgroundOnBrandHoverSecondary = incodeColorPalette.gray300,
    backgroundOnBrandSelectedSecondary = incodeColorPalette.gray500,
    backgroundOnInverseDefaultSecondary = incodeColorPalette.gray0,
    borderLeftActive = incodeColorPalette.brand500,
    borderLeftSubtle = incodeColorPalette.brandSecondary500,
    borderLeftCritical = incodeColorPalette.negative500,
    borderLeftWarning = incodeColorPalette.warning400,
    borderLeftPositive = incodeColorPalette.positive600,
)
