/*
 * Reads and writes a button justify style: a JSON object whose only handled key, "base", carries a
 * position value. That value is decoded and encoded by a position adapter taken from Moshi at
 * construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ButtonBasedJustifyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ButtonBasedJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> = moshi.adapter<StyleElements.Position?>(StyleElements.Position::class.java, emptySet(), "base")

  override fun toString(): String = "GeneratedJsonAdapter(${"AttributeStyles.ButtonBasedJustifyStyle"})"

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedJustifyStyle {
    var base: StyleElements.Position? = null
    // Requires the next token to be an object start; any other shape makes the reader throw before
    // any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          base = this.nullablePositionAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedJustifyStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, `value`: AttributeStyles.ButtonBasedJustifyStyle?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name must be written before its value, since JsonWriter expects a name before each value
    // inside an object.
    writer.name("base")
    this.nullablePositionAdapter.toJson(writer, `value`.base)
    writer.endObject()
  }
}
