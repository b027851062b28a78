/*
 * Holds a serializable button border whose width and radius default to Dp.Unspecified, meaning not
 * set, with DpSerializer converting both Dp fields; the helper methods report which parts were
 * left unset.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.unit.Dp
import com.telrofen.welcome_sdk.commons.colors.DpSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ButtonBorder(
    val color: ButtonBorderColor = ButtonBorderColor(),
    @Serializable(with = DpSerializer::class)
    val width: Dp = Dp.Unspecified,
    @Serializable(with = DpSerializer::class)
    val radius: Dp = Dp.Unspecified
) {
    fun isUnspecifiedRadius(): Boolean {
        return radius == Dp.Unspecified
    }

    fun isUnspecifiedWidth(): Boolean {
        return width == Dp.Unspecified
    }

    /**
     * True only when both the width and the color are unset; the radius is not checked, so a
     * border with only a radius still counts as unspecified here.
     */
    fun isWidthAndColorUnspecified(): Boolean {
        return isUnspecifiedWidth() && color.isUnspecified
    }
}
