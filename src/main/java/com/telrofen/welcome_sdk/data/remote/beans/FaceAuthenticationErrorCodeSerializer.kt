/*
 * Encodes a FaceAuthenticationErrorCode as its plain constant name and decodes it back, mapping
 * any name outside the enum to UNKNOWN instead of failing.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber
@Keep
internal object FaceAuthenticationErrorCodeSerializer : KSerializer<FaceAuthenticationErrorCode> {

    // make descriptor
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FaceAuthenticationErrorCode", PrimitiveKind.STRING)

    // serialize
    override fun serialize(encoder: Encoder, value: FaceAuthenticationErrorCode) {
        // Writes the name, not the ordinal, so the string is exactly what valueOf expects on
        // decode.
        encoder.encodeString(value.name)
    }

    // deserialize; unknown names fall back to UNKNOWN
    override fun deserialize(decoder: Decoder): FaceAuthenticationErrorCode {
        val value = decoder.decodeString()
        return try {
            // valueOf needs an exact, case-sensitive match, so a lowercase or newly added server
            // value throws here.
            FaceAuthenticationErrorCode.valueOf(value)
        } catch (e: IllegalArgumentException) {
            val value_of_enum = "Unknown FaceAuthenticationErrorCode: "
            // Logs the raw string and returns UNKNOWN rather than rethrowing, so one unrecognized
            // code does not fail the whole decode.
            Timber.e(e, "$value_of_enum$value")
            FaceAuthenticationErrorCode.UNKNOWN
        }
    }
}
