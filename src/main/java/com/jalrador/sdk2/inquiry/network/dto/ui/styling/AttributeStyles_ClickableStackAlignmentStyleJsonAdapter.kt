/*
 * Maps ClickableStackAlignmentStyle to and from a JSON object whose single recognized key, "base",
 * carries a value handled by the Position adapter. Parsing keeps the last "base" value seen and
 * discards any other keys; writing emits an object with only that key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ClickableStackAlignmentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ClickableStackAlignmentStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.ClickableStackAlignmentStyle>() {
  /**
   * The order of names here fixes the indexes matched below; adding a key means adding a branch
   * for its new index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<Position?> =
      moshi.adapter(Position::class.java, emptySet(), "base")

  public override fun toString(): String =
      buildString(66) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackAlignmentStyle")
            .append(')')
      }

  public override fun fromJson(reader: JsonReader): ClickableStackAlignmentStyle {
    var base: Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the value of an unknown key, however deeply nested, so a newer payload with
          // extra keys still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClickableStackAlignmentStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClickableStackAlignmentStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
