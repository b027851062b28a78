/*
 * Serialises AttributeStyles.HorizontalStackBorderWidthStyle as a JSON object with a single "base"
 * key, whose value is a StyleElements.MeasurementSet. A delegate adapter from Moshi handles the
 * set. Reading ignores every other key, and writing rejects a null style before emitting the
 * one-key object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackBorderWidthStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.HorizontalStackBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  /**
   * 69 = 21 + 47 + 1, the exact length of the text built below.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBorderWidthStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructed style takes base as parsed, so null here means "base" was absent or JSON
    // null.
    return AttributeStyles.HorizontalStackBorderWidthStyle(
        base = base
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The measurement-set adapter writes the whole nested value for "base", or handles null when
    // base is null.
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
