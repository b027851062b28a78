/*
 * Reads and writes a light/dark ColorState for the Json format only, since both directions cast to
 * the Json encoder or decoder. Equal colors collapse to one hex string, while differing colors
 * become a two-item array in light, dark order. Reading accepts either shape, so output from
 * serialize always decodes back into the same pair.
 */
package com.telrofen.welcome_sdk.commons.colors

import com.telrofen.welcome_sdk.commons.theme.ColorState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonPrimitive

internal object ColorStateSerializer : KSerializer<ColorState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ColorState") {}

    override fun serialize(encoder: Encoder, value: ColorState) = (encoder as JsonEncoder).run {
        if (value.light == value.dark) encodeString(value.light.toHexString())
        else encodeJsonElement(
            buildJsonArray {
                add(JsonPrimitive(value.light.toHexString()))
                add(JsonPrimitive(value.dark.toHexString()))
            }
        )
    }

    override fun deserialize(decoder: Decoder): ColorState = (decoder as JsonDecoder).decodeJsonElement().run {
        when (this) {
            is JsonArray -> {
                // An empty array throws here on index 0, and a one-item array gives the same color
                // for light and dark.
                val first = this[0].jsonPrimitive.content.hexToColor()
                // Items after the second are ignored.
                val second = if (this.size > 1) this[1].jsonPrimitive.content.hexToColor() else first
                ColorState(first, second)
            }
            is JsonPrimitive -> content.hexToColor().let { ColorState(it, it) }
            else -> throw SerializationException("Unexpected JSON element for ColorState")
        }
    }
}
