/*
 * Holds a button border's color for each interaction state, each serialized through
 * ColorStateSerializer and defaulting to the unspecified color state, and reports whether all
 * states are still unspecified.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.commons.colors.ColorStateSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ButtonBorderColor(
    @Serializable(with = ColorStateSerializer::class)
    val default: ColorState = ColorStateDefaults.unspecified(),
    @Serializable(with = ColorStateSerializer::class)
    val hover: ColorState = ColorStateDefaults.unspecified(),
    @Serializable(with = ColorStateSerializer::class)
    val pressed: ColorState = ColorStateDefaults.unspecified(),
    @Serializable(with = ColorStateSerializer::class)
    val disabled: ColorState = ColorStateDefaults.unspecified(),
) {

    /**
     * True only when all four states equal ColorStateDefaults.unspecified(); setting just pressed,
     * for example, makes it false.
     */
    val isUnspecified: Boolean
        get() {
            return default == ColorStateDefaults.unspecified()
                    && hover == ColorStateDefaults.unspecified()
                    && pressed == ColorStateDefaults.unspecified()
                    && disabled == ColorStateDefaults.unspecified()
        }
}
