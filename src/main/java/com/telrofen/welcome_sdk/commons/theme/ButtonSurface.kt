/*
 * Describes a button surface as four color states (default, hover, pressed, disabled), each
 * encoded with ColorStateSerializer.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.commons.colors.ColorStateSerializer
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class, and each default makes its field
 * optional when decoding.
 */
@Keep
@Serializable
data class ButtonSurface(
    @Serializable(ColorStateSerializer::class) val default: ColorState = ColorStateDefaults.defaultColorState(),
    @Serializable(ColorStateSerializer::class) val hover: ColorState = ColorStateDefaults.defaultColorState(),
    @Serializable(ColorStateSerializer::class) val pressed: ColorState = ColorStateDefaults.defaultColorState(),
    @Serializable(ColorStateSerializer::class) val disabled: ColorState = ColorStateDefaults.defaultColorState()
)
