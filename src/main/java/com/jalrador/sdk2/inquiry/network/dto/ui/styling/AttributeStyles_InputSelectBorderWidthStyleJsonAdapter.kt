/*
 * Handles an AttributeStyles.InputSelectBorderWidthStyle whose only field, base, is a
 * MeasurementSet, read and written by an adapter from the Moshi instance given at construction.
 * Other keys are skipped on read, and toJson writes an object holding only "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.MeasurementSet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class AttributeStyles_InputSelectBorderWidthStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<MeasurementSet?> =
      moshi.adapter(MeasurementSet::class.java, emptySet(), "base")

  /**
   * 65 is 21 prefix characters plus the 43-character type name plus ')'.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderWidthStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderWidthStyle? {
    var base: MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "base", the only entry in options, and every other name yields -1.
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectBorderWidthStyle(
        base = base
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectBorderWidthStyle?) {
    // A null style throws here, so callers that may pass null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
