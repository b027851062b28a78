/*
 * Handles JSON for TextBasedFontSizeStyle, an object whose only recognised key, "base", holds a
 * Measurement. That value is converted by an adapter taken from Moshi in the constructor. fromJson
 * opens the object and scans every key, storing base when it sees "base" and discarding the rest,
 * then closes the object and builds the style. toJson opens an object, writes "base" with its
 * value and closes it.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_TextBasedFontSizeStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.TextBasedFontSizeStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * Capacity 60: 21 for the prefix, 16 for "AttributeStyles.", 22 for "TextBasedFontSizeStyle" and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String =
    buildString(60) { append("GeneratedJsonAdapter(AttributeStyles.TextBasedFontSizeStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontSizeStyle {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Matching uses the names in options, so a key matches only when it equals "base" exactly.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key whose value is a nested object or array is skipped whole, not just its
          // first token.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedFontSizeStyle(
        base = base
    )
  }

  /**
   * This method throws when value_ is null instead of emitting a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontSizeStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
