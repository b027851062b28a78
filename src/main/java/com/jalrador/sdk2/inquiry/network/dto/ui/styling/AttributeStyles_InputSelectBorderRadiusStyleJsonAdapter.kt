/*
 * Turns a JSON object with the single optional key "base" into an
 * AttributeStyles.InputSelectBorderRadiusStyle and back, handing that value to a Measurement
 * adapter obtained from Moshi when this adapter is built. Reading ignores any other key, and
 * writing emits "base" alone.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class AttributeStyles_InputSelectBorderRadiusStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * 66 is 21 prefix characters plus the 44-character type name plus ')'.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderRadiusStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderRadiusStyle? {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace so the caller's reader ends up after this object. A
    // style is built even from an empty object, with base null.
    reader.endObject()
    return AttributeStyles.InputSelectBorderRadiusStyle(
        base = base
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
