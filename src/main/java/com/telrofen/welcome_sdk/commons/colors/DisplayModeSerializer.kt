/*
 * Maps DisplayMode to its lowercase constant name in JSON and back, uppercasing the input first so
 * matching ignores case.
 */
package com.telrofen.welcome_sdk.commons.colors

import com.telrofen.welcome_sdk.DisplayMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DisplayModeSerializer : KSerializer<DisplayMode> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DisplayMode", PrimitiveKind.STRING)

    /**
     * Unrecognised text makes valueOf throw IllegalArgumentException, and the round trip only
     * works while every constant name is already all uppercase.
     */
    override fun deserialize(decoder: Decoder): DisplayMode =
        DisplayMode.valueOf(decoder.decodeString().uppercase())

    override fun serialize(encoder: Encoder, value: DisplayMode) =
        encoder.encodeString(value.name.lowercase())
}
