/*
 * Converts a button height style to and from a JSON object with a single "base" measurement. The
 * nested value goes to a measurement adapter obtained from Moshi when this adapter is built. Keys
 * other than "base" are read past and dropped, so they are lost on a round trip.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ButtonBasedHeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> = moshi.adapter<StyleElements.Measurement?>(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * This text is used only when the adapter itself is printed, for example in logs or while
   * debugging.
   */
  override fun toString(): String = "GeneratedJsonAdapter(${"AttributeStyles.ButtonBasedHeightStyle"})"

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedHeightStyle {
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
    return AttributeStyles.ButtonBasedHeightStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AttributeStyles.ButtonBasedHeightStyle?) {
    // Unlike the nested base, the style object itself may not be null here.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementAdapter.toJson(writer, `value`.base)
    writer.endObject()
  }
}
