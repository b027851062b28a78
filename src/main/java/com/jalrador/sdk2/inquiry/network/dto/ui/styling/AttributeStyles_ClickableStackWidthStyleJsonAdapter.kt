/*
 * Reads and writes ClickableStackWidthStyle as a JSON object with an optional "base" key that
 * holds a single Measurement. Parsing skips any other names, and writing always emits the one key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackWidthStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(AttributeStyles.ClickableStackWidthStyle)"

  override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackWidthStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the Measurement adapter returns is stored unchanged. A later duplicate "base"
        // key replaces it, so the last occurrence wins.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackWidthStyle(
        base = base
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: AttributeStyles.ClickableStackWidthStyle?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Because the key set and order are fixed, a read followed by a write normalises any input
    // object to a single "base" member.
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
