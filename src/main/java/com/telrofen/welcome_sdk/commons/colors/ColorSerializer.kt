/*
 * Converts a Compose Color to a "#"-prefixed eight-digit hex string and back, writing
 * Color.Unspecified as an empty string and leaving parsing to hexToColor.
 */
package com.telrofen.welcome_sdk.commons.colors

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ColorSerializer : KSerializer<Color> {
    override val descriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)

    /**
     * padStart restores leading zeros that toString(16) drops, so a zero-alpha value like
     * 0x00FF0000_00000000 prints as fourteen digits, pads to "00ff000000000000" and takes
     * "#00ff0000".
     */
    override fun serialize(encoder: Encoder, value: Color) {
        // The ARGB components sit in the upper part of the packed value's hex form
        encoder.encodeString(
            if (value == Color.Unspecified) "" else "#" + value.value.toString(16).padStart(16, '0').take(8)
        )
    }

    override fun deserialize(decoder: Decoder): Color = decoder.decodeString().hexToColor()
}
