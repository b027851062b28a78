/*
 * Reads and writes a button border-radius style, a JSON object whose one known key, "base",
 * carries a measurement. The Moshi instance passed in is used only once, to look up the
 * measurement adapter that both directions delegate to.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ButtonBasedBorderRadiusStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> = moshi.adapter<StyleElements.Measurement?>(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(${"AttributeStyles.ButtonBasedBorderRadiusStyle"})"

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches against the prebuilt options, so "base" gives 0 and any other key gives
      // -1. If "base" appears twice, the last value read wins.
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
    return AttributeStyles.ButtonBasedBorderRadiusStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AttributeStyles.ButtonBasedBorderRadiusStyle?) {
    // Only non-null styles are written here; callers that need to write null must wrap this
    // adapter with nullSafe.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementAdapter.toJson(writer, `value`.base)
    writer.endObject()
  }
}
