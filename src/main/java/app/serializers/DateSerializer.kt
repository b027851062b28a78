/*
 * Converts Date values to and from text of the form year-month-dayThour:minute:second. Formatting
 * and parsing share one formatter, and every use of it is synchronized on it.
 */
package app.serializers

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Utility serializer returns Date as String
 */
internal object DateSerializer : KSerializer<Date> {
  private val dateDescriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)
  /**
   * The pattern has no zone field, so the formatter's default time zone is used both when writing
   * and when reading the text.
   */
  private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

  override val descriptor: SerialDescriptor
    get() = dateDescriptor

  override fun serialize(encoder: Encoder, value: Date) {
    // SimpleDateFormat is not thread-safe, and this formatter is shared by every caller of the
    // singleton.
    val date = synchronized(formatter) { formatter.format(value) }
    encoder.encodeString(date)
  }

  override fun deserialize(decoder: Decoder): Date {
    val string = decoder.decodeString()
    // Parsing starts at index zero and stops once the pattern is matched, so any characters after
    // the seconds are not read.
    return synchronized(formatter) { formatter.parse(string, ParsePosition(0)) }
  }
}
