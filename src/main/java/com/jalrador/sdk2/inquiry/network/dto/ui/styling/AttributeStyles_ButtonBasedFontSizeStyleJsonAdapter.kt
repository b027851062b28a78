/*
 * Maps a button font-size style to and from a JSON object whose only recognised field, "base",
 * holds a measurement. That value is handed to a measurement adapter built once from the given
 * Moshi.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ButtonBasedFontSizeStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedFontSizeStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter<StyleElements.Measurement?>(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(${"AttributeStyles.ButtonBasedFontSizeStyle"})"

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedFontSizeStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          base = this.nullableMeasurementAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedFontSizeStyle(
      base = base
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AttributeStyles.ButtonBasedFontSizeStyle?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    // The "base" key is always written, even when base is null; how a null is written is left to
    // the measurement adapter.
    this.nullableMeasurementAdapter.toJson(writer, `value`.base)
    writer.endObject()
  }
}
