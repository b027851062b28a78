/*
 * Serializes a Duration as a whole number of seconds in a long primitive, and reads such a long
 * back as seconds.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DurationSecondsSerializer : KSerializer<Duration> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DurationInSeconds", PrimitiveKind.LONG)

  override fun deserialize(decoder: Decoder): Duration {
    return decoder.decodeLong().toDuration(DurationUnit.SECONDS)
  }

  override fun serialize(encoder: Encoder, value: Duration) {
    // Fractional seconds are dropped toward zero, so 1.9 s is written as 1 and read back as 1 s.
    encoder.encodeLong(value.toLong(DurationUnit.SECONDS))
  }
}
