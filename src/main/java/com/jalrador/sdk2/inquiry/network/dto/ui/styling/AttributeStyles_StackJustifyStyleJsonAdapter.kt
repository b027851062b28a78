/*
 * Converts StackJustifyStyle to and from a JSON object whose only recognised key, "base", carries
 * a Position. That value is read and written by an adapter the Moshi instance provides. fromJson
 * gathers base from the keys it recognises and returns a new style after closing the object.
 * toJson mirrors this and writes exactly one name-value pair.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position

/**
 * Automatically generated via Moshi code generator.
 */
public class AttributeStyles_StackJustifyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.StackJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * This adapter is resolved once per instance and reused for every read and write.
   */
  private val nullablePositionAdapter: JsonAdapter<Position?> =
      moshi.adapter(Position::class.java, emptySet(), "base")

  /**
   * 55 characters: 21 + 16 + 17 for "StackJustifyStyle" + 1.
   */
  override fun toString(): String =
    buildString(55) { append("GeneratedJsonAdapter(AttributeStyles.StackJustifyStyle)") }

  override fun fromJson(reader: JsonReader): AttributeStyles.StackJustifyStyle {
    // This is null until a "base" key is read, so an empty object gives a style with a null base.
    var base: Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The Position adapter consumes the whole value, so the loop resumes at the next name.
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.StackJustifyStyle(
        base = base
    )
  }

  /**
   * A null value_ is refused with a NullPointerException. Wrap the adapter with nullSafe() where
   * null styles can occur.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.StackJustifyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
