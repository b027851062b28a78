/*
 * Turns AttributeStyles.HorizontalStackAlignmentStyle into a JSON object with one "base" key and
 * back. The key's value is a StyleElements.Position, handled by a delegate adapter from the
 * supplied Moshi. Unknown keys are skipped on read, and a missing "base" gives a style whose base
 * is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackAlignmentStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.HorizontalStackAlignmentStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Looked up once at construction and reused by every fromJson and toJson call.
   */
  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  /**
   * 67 = 21 for the prefix + 45 for the type name + 1 for ')'.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackAlignmentStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackAlignmentStyle {
    var base: StyleElements.Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The hasNext loop has consumed every name by now, so the reader sits at the object's end as
    // endObject requires.
    reader.endObject()
    return AttributeStyles.HorizontalStackAlignmentStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackAlignmentStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
