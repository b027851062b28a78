/*
 * Stores a Dp as its plain numeric value and Dp.Unspecified as null. Reading is lenient: NaN, or
 * any value that fails to decode as a number, becomes Dp.Unspecified instead of an error.
 */
package com.telrofen.welcome_sdk.commons.colors

import androidx.compose.ui.unit.Dp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DpSerializer : KSerializer<Dp> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Dp", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Dp) {
        val dpValue = value.value
        if (value == Dp.Unspecified) encoder.encodeNull()
        else encoder.encodeFloat(dpValue)
    }

    override fun deserialize(decoder: Decoder): Dp = Dp(
        try {
            // For example 16 decodes to Dp(16f), the double being narrowed because Dp holds a
            // Float.
            val doubleValue = decoder.decodeDouble()
            if (doubleValue.isNaN()) Dp.Unspecified.value else doubleValue.toFloat()
        } catch (e: Exception) {
            Dp.Unspecified.value
        }
    )
}
