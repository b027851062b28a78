/*
 * Converts ButtonBasedWidthStyle to and from JSON, where the one recognized key "base" holds a
 * value decoded and encoded by the Measurement adapter. fromJson scans every key and keeps only
 * "base"; toJson writes an object with just that key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ButtonBasedWidthStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ButtonBasedWidthStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(59) {
        // 59 characters: 21 for "GeneratedJsonAdapter(", 37 for the type name, 1 for ')'.
        append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedWidthStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): ButtonBasedWidthStyle {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter consumes the full value, so the next hasNext check sees the following
        // key or the end of the object.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key does not raise an error; the style is built with base left null.
    return ButtonBasedWidthStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ButtonBasedWidthStyle?) {
    // Null styles are meant to go through nullSafe(), which writes JSON null itself without
    // calling this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
