/*
 * Converts a JSON object with the optional keys "base", "label" and "error" to and from an
 * AttributeStyles.InputSelectTextFontSizeStyle, each value a Measurement handled by one adapter
 * taken from Moshi at construction. fromJson fills the locals from whichever keys are present and
 * skips the rest, and toJson writes the keys as base, label, error.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class AttributeStyles_InputSelectTextFontSizeStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectTextFontSizeStyle>() {
  /**
   * "base", "label" and "error" map to indices 0, 1 and 2 in the when of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "label", "error")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * 66 is 21 prefix characters plus the 44-character type name plus ')'.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextFontSizeStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextFontSizeStyle? {
    var base: Measurement? = null
    var label: Measurement? = null
    var error: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" occurs twice, the second read replaces the first.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> label = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectTextFontSizeStyle(
        base = base,
        label = label,
        error = error
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectTextFontSizeStyle?) {
    // Null is refused instead of being written as a JSON null, and nullSafe adds that handling.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("label")
    nullableMeasurementAdapter.toJson(writer, value_.label)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
