/*
 * Holds a button's text colors for its default and disabled states, each a light/dark ColorState.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ButtonText(
    val default: ColorState = ColorStateDefaults.defaultColorState(),
    val disabled: ColorState = ColorStateDefaults.defaultColorState()
)
